/*
 * Robolectric tests of the IcoWidget home-screen widget provider. Each test places a widget
 * through the shadow AppWidgetManager. The update helper then sets the widget's max-height option,
 * broadcasts to the provider with the widget id, and returns the views the provider pushed. The
 * today helper writes the cross and fasting codes into today's row of the calendar database, so
 * the tests choose which icons the provider must pick. The expected date and title are worked out
 * from the system locale and the same repository the provider reads.
 */
package ro.priravik.indrumarcrestinortodox.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.core.BibleRepository;
import ro.priravik.indrumarcrestinortodox.R;

/** The home-screen widget, updated through its provider. */
@RunWith(RobolectricTestRunner.class)
public class IcoWidgetTest {
    private static final String CALENDAR = "Q0FMRTI0LjIwMjQxMjE1";
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppWidgetManager manager = AppWidgetManager.getInstance(app);
    private final ShadowAppWidgetManager widgets = shadowOf(manager);
    /**
     * Id of the widget placed for the current test, which each update targets.
     */
    private int id;

    @Before
    public void placeWidget() {
        // the statics outlive a test; a new test has a new manager
        IcoWidget.appWidgetManager = null;
        IcoWidget.componentName = null;
        // Creates the widget with the provider's layout and keeps its id.
        id = widgets.createWidget(IcoWidget.class, R.layout.widget);
    }

    private View update(int maxHeight, String intentAction) {
        Bundle options = new Bundle();
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, maxHeight);
        // The provider reads this max height to decide whether the text is shown. In these tests
        // 200 shows the text and 100 hides it.
        manager.updateAppWidgetOptions(id, options);
        // Both the custom "ico_update" action and the standard update action are sent this way.
        // The ids extra names the widget to redraw.
        app.sendBroadcast(new Intent(intentAction).setClass(app, IcoWidget.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {id}));
        shadowOf(Looper.getMainLooper()).idle();
        return widgets.getViewFor(id);
    }

    /**
     * Returns the resource id the ImageView's drawable was created from, so icons are compared by
     * resource.
     */
    private static int image(View widget, int id) {
        return shadowOf(((ImageView) widget.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Today's row of the calendar gets these codes (the rules' input). */
    private void today(String type, String iconKind) {
        // Constructing the repository first makes sure the calendar file exists before it is
        // opened directly.
        new BibleRepository(app, CALENDAR);
        Date now = new Date();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath(CALENDAR).getPath(), null, 0);
        // There is one table per year, named calendar_ followed by the four-digit year, with rows
        // keyed by a yyyy-MM-dd date. The type argument goes into the cross column and the icon
        // kind into fasting.
        db.execSQL("UPDATE calendar_" + new SimpleDateFormat("yyyy").format(now) + " SET cross = ?, fasting = ? WHERE date = ?",
                new Object[] {type, iconKind, new SimpleDateFormat("yyyy-MM-dd").format(now)});
        db.close();
    }

    @Test
    public void tallWidgetShowsTodaysDateTitleAndIcons() {
        // Type "1" with icon kind "3" must give the vegetarian fasting icon, the cross picture and
        // the parenthesis stats icon.
        today("1", "3");
        View widget = update(200, "ico_update");

        Locale locale = Resources.getSystem().getConfiguration().getLocales().get(0);
        // Expects the system locale's weekday, day, standalone month name and year in the date
        // label.
        assertEquals(new SimpleDateFormat("EEEE, d LLLL, yyyy", locale).format(new Date()),
                ((TextView) widget.findViewById(R.id.widget_date_label)).getText().toString());
        String title = new BibleRepository(app, CALENDAR).getCalendarDay(new Date()).title;
        // Applies the same cut the provider applies: 200 characters plus " ...".
        title = title.length() > 200 ? title.substring(0, 200) + " ..." : title;
        TextView text = widget.findViewById(R.id.text_content);
        assertEquals(View.VISIBLE, text.getVisibility());
        // 63 is the value of Html.FROM_HTML_MODE_COMPACT.
        assertEquals(Html.fromHtml(title, 63).toString(), text.getText().toString());
        assertEquals(R.drawable.vegetarian_fasting, image(widget, R.id.fasting_icon));
        assertEquals(R.drawable.cross, image(widget, R.id.crusss));
        assertEquals(R.drawable.parenthesis_stats, image(widget, R.id.stats_icon));
    }

    @Test
    public void shortWidgetHidesTheText() {
        // A max height of 100 hides the text, here through the standard update action.
        View widget = update(100, AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        assertEquals(View.GONE, widget.findViewById(R.id.text_content).getVisibility());
    }

    @Test
    public void typeAndIconKindPickTheIcons() {
        // type: fasting icon (0 = hidden), picture, picture's alpha
        Object[][] types = {{"2", R.drawable.fish_fasting, R.drawable.picture_hall, 30},
                {"3", 0, R.drawable.picture_hall, 255}, {"", 0, R.drawable.picture_hall, 255}};
        for (Object[] type : types) {
            today((String) type[0], "");
            View widget = update(200, "ico_update");
            ImageView fasting = widget.findViewById(R.id.fasting_icon);
            // A hidden fasting icon counts as 0 so it can match the 0 entries, and the type code
            // is the failure message.
            assertEquals((String) type[0], type[1], fasting.getVisibility() == View.GONE ? 0 : image(widget, R.id.fasting_icon));
            assertEquals(type[2], image(widget, R.id.crusss));
            assertEquals(type[3], ((ImageView) widget.findViewById(R.id.crusss)).getImageAlpha());
            // An empty icon kind hides the stats icon in every row.
            assertEquals(View.GONE, widget.findViewById(R.id.stats_icon).getVisibility());
        }
        int[] icons = {R.drawable.occasion, R.drawable.stats1, R.drawable.parenthesis_stats,
                R.drawable.occasion_red, R.drawable.occasion_no, R.drawable.occasion_possible};
        // Kinds 1 to 6 pick the icons array in order, so kind 4 expects occasion_red at index 3.
        // Kind 7 is past the array and hides the stats icon.
        for (int kind = 1; kind <= 7; kind++) {
            today("", String.valueOf(kind));
            View widget = update(200, "ico_update");
            boolean known = kind <= 6;
            assertEquals(known ? View.VISIBLE : View.GONE, widget.findViewById(R.id.stats_icon).getVisibility());
            if (known) {
                assertEquals(icons[kind - 1], image(widget, R.id.stats_icon));
            }
        }
    }
}
