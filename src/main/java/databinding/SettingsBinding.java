/*
 * Inflates the settings layout without a parent and looks up each of its views by id once, in the
 * private constructor, so callers reach them through final fields. getRoot hands back the inflated
 * ConstraintLayout itself. An id missing from the layout leaves its field null instead of failing
 * at construction.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ro.priravik.indrumarcrestinortodox.R;

/**
 * View binding of the settings screen (layout/settings.xml).
 */
public final class SettingsBinding implements ViewBinding {
    /**
     * The inflated root itself, also returned by getRoot.
     */
    public final ConstraintLayout settingsContainer;
    public final ImageView flagImage;
    public final TextView languageText;
    public final Spinner languageSpinner;
    public final SeekBar fontSeekBar;
    public final TextView fontSizeText;
    public final EditText notificationTimeField;
    public final Switch notificationSwitch;
    /**
     * The rows are typed as plain View, so only general View calls such as click listeners work on
     * them without a cast.
     */
    public final View langRow;
    public final View infoRow;
    public final View feedbackRow;
    public final View rateRow;
    public final View shareRow;
    public final TextView versionText;

    private SettingsBinding(ConstraintLayout root) {
        settingsContainer = root;
        flagImage = root.findViewById(R.id.flag_image);
        languageText = root.findViewById(R.id.language_text);
        languageSpinner = root.findViewById(R.id.language_spinner);
        fontSeekBar = root.findViewById(R.id.font_seek_bar);
        fontSizeText = root.findViewById(R.id.font_size_text);
        notificationTimeField = root.findViewById(R.id.notification_time_field);
        notificationSwitch = root.findViewById(R.id.notification_switch);
        langRow = root.findViewById(R.id.lang_row);
        infoRow = root.findViewById(R.id.info_row);
        feedbackRow = root.findViewById(R.id.feedback_row);
        rateRow = root.findViewById(R.id.rate_row);
        shareRow = root.findViewById(R.id.share_row);
        versionText = root.findViewById(R.id.version_text);
    }

    public static SettingsBinding inflate(LayoutInflater inflater) {
        // A null parent with attachToRoot false returns the layout's own root, which the cast
        // requires to be a ConstraintLayout; without a parent, the root's layout_ attributes do
        // not become layout params until it is attached.
        return new SettingsBinding((ConstraintLayout) inflater.inflate(R.layout.settings, null, false));
    }

    @Override
    public ConstraintLayout getRoot() {
        return settingsContainer;
    }
}
