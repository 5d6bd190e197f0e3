/*
 * Shows a yearly page of church rules. attachBaseContext applies the saved language. onCreate
 * forces the font scale and density, then binds the layout and throws if a required view is
 * absent. onStart sets the title with the current year, applies the saved text size and loads that
 * year's rules as HTML from the repository into the body. It uses the same preferences file as the
 * home screen and sets the back button's listener on each start.
 */
package ro.priravik.indrumarcrestinortodox;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import locale.LocaleHelper;

import java.util.Arrays;
import java.util.Calendar;

import app.core.BibleRepository;

import app.ui.ActionClickListener;

import shared.SharedLayoutBinding;

import common.IncludedLayoutBinding;

import androidx.viewbinding.ViewBindings;

import base.NavigableActivity;

import binding.OrdinancesBinding;

public final class Ordinances extends NavigableActivity {

    public static final int DEFAULT_CODE = 0;
    /**
     * Set in onCreate once the required views exist; onStart reads its title, body and back
     * button.
     */
    public OrdinancesBinding ordinancesLayout;
    public SharedPreferences appPreferences;

    @Override
    public final void attachBaseContext(Context base) {
        appPreferences = base.getSharedPreferences("ro.priravik.indrumarcrestinortodox_pref", MODE_PRIVATE);
        super.attachBaseContext(LocaleHelper.setLocale(base, String.valueOf(appPreferences.getString("KEY_LANGUAGE", "ro_RO"))));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //region configuration, preferences and preparation
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        Configuration configuration = getResources().getConfiguration();
        // fontScale is set to 1, and when the horizontal dpi differs from densityDpi, both
        // densityDpi fields take it truncated to an int, e.g. 403.4 becomes 403.
        configuration.fontScale = 1;
        float xdpi = displayMetrics.xdpi;
        if (xdpi != displayMetrics.densityDpi) {
            configuration.densityDpi = (int) xdpi;
            displayMetrics.densityDpi = (int) xdpi;
        }
        getBaseContext().createConfigurationContext(configuration);
        // The same file attachBaseContext opened, read again into the field.
        appPreferences = getSharedPreferences("ro.priravik.indrumarcrestinortodox_pref", MODE_PRIVATE);
        //endregion

        // Inflate the layout using view binding
        View view = getLayoutInflater().inflate(R.layout.ordinances, null, false);
        // missingId names the view being looked up, so the exception below points to the first
        // absent one; the header and footer are bound but their bindings are not kept.
        int missingId = R.id.header;
        View headerView = ViewBindings.findChildViewById(view, R.id.header);
        if (headerView != null) {
            IncludedLayoutBinding.bind(headerView);
            missingId = R.id.back_button;
            ImageView backImage = (ImageView) ViewBindings.findChildViewById(view, R.id.back_button);
            if (backImage != null) {
                missingId = R.id.footer;
                View nestedView = ViewBindings.findChildViewById(view, R.id.footer);
                if (nestedView != null) {
                    SharedLayoutBinding.bind(nestedView);
                    missingId = R.id.ordinances_title;
                    TextView firstText = (TextView) ViewBindings.findChildViewById(view, R.id.ordinances_title);
                    if (firstText != null) {
                        missingId = R.id.ordinances_text;
                        TextView secondText = (TextView) ViewBindings.findChildViewById(view, R.id.ordinances_text);
                        if (secondText != null) {
                            // Looked up without a presence check and not stored.
                            ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(view, R.id.ordinances_scroll);
                            ConstraintLayout layout = (ConstraintLayout) view;
                            ordinancesLayout = new OrdinancesBinding(layout, backImage, firstText, secondText);
                            setContentView(layout);
                            return;
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onStart() {
        super.onStart();

        /*============================================================================================*/
        /*==================================RANDUIELI BISERICESTI=====================================*/
        /*============================================================================================*/
        Calendar calendar = Calendar.getInstance();
        String currentYear = String.valueOf(calendar.get(Calendar.YEAR));
        // The year is formatted into the title, and the body lookup below uses the same year
        // string.
        ordinancesLayout.titleText.setText(String.format("Rânduieli Bisericești %s", Arrays.copyOf(new Object[]{currentYear}, 1)));
        // Body size in sp from preferences, 14 when unset.
        float textSize = appPreferences.getFloat("KEY_FONT_SIZE", 14);
        ordinancesLayout.bodyText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

        //region database
        BibleRepository queryFeed = new BibleRepository(this, "Q0FMRTI0LjIwMjQxMjE1");
        // Opened, asked once for entry 0 of the current year, and closed before the text is shown.
        queryFeed.openDatabase();
        String bodyHtml = queryFeed.getOrdinance(0, currentYear);
        queryFeed.closeQuery();

        // The raw HTML is logged at error level under the randuieli tag.
        Log.e("randuieli", bodyHtml);

        ordinancesLayout.bodyText.setText(Html.fromHtml(bodyHtml, Html.FROM_HTML_MODE_COMPACT));
        // The back button uses action code 7 with this activity and no extra argument.
        ordinancesLayout.backButton.setOnClickListener(new ActionClickListener(7, this, null));
        //endregion

        /*============================================================================================*/
    }
}
