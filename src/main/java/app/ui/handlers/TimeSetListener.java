/*
 * Receives the time chosen in the settings time picker and formats it as two-digit hours and
 * minutes. It writes that text to the notification time field, to the activity's
 * notificationTimePicker field and to the KEY_NOTIFICATION_TIME preference.
 */
package app.ui.handlers;

import android.app.TimePickerDialog;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TimePicker;

import java.util.Arrays;
import java.util.Locale;

import ro.priravik.indrumarcrestinortodox.Settings;

import databinding.SettingsBinding;

public final class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
    public final Settings settingsActivity;

    public TimeSetListener(final Settings setting) {
        settingsActivity = setting;
    }

    @Override
    public final void onTimeSet(final TimePicker view, final int hour, final int minute) {
        final Locale locale = settingsActivity.localeLang;
        final String format = "%02d:%02d";
        final Object[] args = new Object[]{hour, minute};
        // %02d pads both parts with zeros, so 7 hours and 5 minutes become 07:05. copyOf with
        // length 2 passes the same two values as format arguments.
        final String formattedTime = String.format(locale, format, Arrays.copyOf(args, 2));
        SettingsBinding setting = settingsActivity.settingLayout;
        ((EditText) setting.notificationTimeField).setText(formattedTime);
        // The screen field and the stored preference receive the same string, so they stay in
        // step.
        settingsActivity.notificationTimePicker = formattedTime;
        final SharedPreferences.Editor edit = settingsActivity.appPreferences.edit();
        edit.putString("KEY_NOTIFICATION_TIME", formattedTime);
        edit.apply();
    }
}
