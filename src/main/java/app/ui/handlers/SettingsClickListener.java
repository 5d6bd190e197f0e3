/*
 * One listener class serves several settings controls, with the action chosen by the fixed option
 * index. Index 0 saves language and font size and returns to the main screen, 1 opens a web page,
 * and 2 runs a version check on three Bible databases. Index 3 clears stored consent state, 4
 * starts an in-app review, and 5 starts a background update check. Any other index shows a 24-hour
 * time picker whose result TimeSetListener stores. Every action works through the settings
 * activity and its appPreferences.
 */
package app.ui.handlers;

import consentinfo.ConsentInformation;
import consentinfo.WrittenKeys;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import app.util.AppHelpers;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import app.core.BibleRepository;

import java.util.Calendar;
import java.util.HashSet;

import kotlin.jvm.internal.Ref;

import ro.priravik.indrumarcrestinortodox.Main;
import ro.priravik.indrumarcrestinortodox.R;
import ro.priravik.indrumarcrestinortodox.Settings;

import settings.FontSizeSeekListener;

public final class SettingsClickListener implements View.OnClickListener {
    /**
     * Selects the action in onClick, and every index outside 0 to 5 reaches the time picker.
     */
    public final int option;
    public final Settings settingsActivity;

    public SettingsClickListener(final Settings activity, final int mode) {
        option = mode;
        settingsActivity = activity;
    }

    @Override
    public final void onClick(final View v) {
        switch (option) {
            case 0: {
                final SharedPreferences.Editor edit = settingsActivity.appPreferences.edit();
                edit.putString("KEY_LANGUAGE", settingsActivity.setLang);
                edit.putString("KEY_LANGUAGE_LIST", settingsActivity.langList);
                // Font size is stored in sp as the seek bar gives it, so the system font scale does
                // not change it: progress 16 stores 14.0.
                edit.putFloat("KEY_FONT_SIZE", FontSizeSeekListener.sizeFor(settingsActivity.settingLayout.fontSeekBar.getProgress()));
                edit.apply();
                // apply() updates the in-memory preferences at once, so Main sees the new language
                // and font size even while the disk write is pending. Finishing Settings then
                // removes it from the back stack.
                settingsActivity.openScreen(Main.class);
                settingsActivity.finish();
                return;
            }
            case 1: {
                AppHelpers.openWebPage(settingsActivity, "https://apps.vendor.example/indrumar-crestin-ortodox.html");
                return;
            }
            case 2: {
                // The three repositories are handled one after another, each opened before
                // checkVersion(-1) and closed after it.
                final BibleRepository AB = new BibleRepository(settingsActivity, "Q0FMRTI0LjIwMjQxMjE1");
                AB.openDatabase();
                AB.checkVersion(-1);
                AB.closeQuery();
                final BibleRepository OT = new BibleRepository(settingsActivity, "MDBCQk9SLjIwMjQxMjE1");
                OT.openDatabase();
                OT.checkVersion(-1);
                OT.closeQuery();
                final BibleRepository VUL = new BibleRepository(settingsActivity, "UFJZMDAwLjIwMjQxMjE1");
                VUL.openDatabase();
                VUL.checkVersion(-1);
                VUL.closeQuery();
                return;
            }
            case 3: {
                // Reset the stored consent information and the app's own consent flag.
                Toast.makeText(settingsActivity, settingsActivity.getString(R.string.consent_reset), Toast.LENGTH_LONG).show();
                // getOrCreate returns the shared consent object, and setting its runtime's
                // loadedForm to null drops the form reference it held.
                final ConsentInformation appSet = (ConsentInformation) consentinfo.ConsentRuntimeBase.of(settingsActivity).infoProvider.getOrCreate();
                appSet.runtime.loadedForm.set(null);
                consentinfo.ConsentStore privateData = appSet.store;
                HashSet privateInstanceCache = privateData.writtenKeys;
                // The recorded keys are removed before the set is cleared, because removeAll needs
                // the set's contents to know what to delete.
                WrittenKeys.removeAll(privateData.context, privateInstanceCache);
                privateInstanceCache.clear();
                // commit() writes synchronously, unlike the apply() calls elsewhere, so these
                // removals reach storage before the method goes on.
                privateData.preferences.edit().remove("stored_info").remove("consent_status").remove("consent_type").remove("privacy_options_requirement_status").remove("is_pub_misconfigured").remove("written_values").commit();
                // The flag changes only while holding the lock on appSet.lock.
                synchronized (appSet.lock) {
                    appSet.updateRequested = false;
                }
                final SharedPreferences.Editor edit2 = settingsActivity.appPreferences.edit();
                // After the reset, zero is stored as the app's own consent status.
                edit2.putLong("userConsentStatus", 0L);
                edit2.apply();
                return;
            }
            case 4: {
                // Request the in-app review flow, or open the store page when Google Play services are missing.
                final Settings activity = settingsActivity;
                String packageName = activity.getPackageName();
                GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
                int gmsVersion = googleApiAvailability.isGooglePlayServicesAvailable(activity, GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE);
                // Only SUCCESS counts as available. Any other result, such as services that are
                // missing, disabled or too old, leads to the store page instead.
                if (gmsVersion == ConnectionResult.SUCCESS) {
                    Context it = activity.getApplicationContext();
                    // Falls back to the activity when the application context is null, so the
                    // review manager always gets a context.
                    if (it == null) {
                        it = activity;
                    }
                    ReviewManager manager = ReviewManagerFactory.create(it);
                    // The task fails when the review cannot run (no Play Store, no review service),
                    // so one listener handles a real result and a failure alike.
                    Task<ReviewInfo> task = manager.requestReviewFlow();
                    task.addOnCompleteListener(new ReviewCompleteListener(manager, activity, packageName, 5));
                } else {
                    System.out.println((Object) "No Google Play");
                    AppHelpers.openStorePage(activity, packageName);
                }
                return;
            }
            case 5: {
                final Settings activity3 = settingsActivity;
                // The holder starts at 2678400000 ms, which is 31 days. UpdateCheckTask may lower
                // it to 7 days, uses it for the stored next-check time, and passes the same holder
                // on to the banner task.
                final Ref.LongRef checkInterval = new Ref.LongRef();
                checkInterval.element = 2678400000L;
                // A separate thread keeps the network request off the UI thread, and mode 0
                // selects the fetch-and-compare path.
                new Thread(new UpdateCheckTask(activity3, checkInterval, 0)).start();
                return;
            }
            default: {
                // Calendar fields 11 and 12 are HOUR_OF_DAY and MINUTE, so the picker opens at the
                // current local time, for example 14:05.
                final Calendar currentTime = Calendar.getInstance();
                final int hour = currentTime.get(11);
                final int minute = currentTime.get(12);
                final Settings activity4 = settingsActivity;
                // The final true selects 24-hour mode, which matches the zero-padded hour and
                // minute text TimeSetListener writes.
                final TimePickerDialog tpd = new TimePickerDialog(activity4, new TimeSetListener(activity4), hour, minute, true);
                tpd.setCanceledOnTouchOutside(true);
                tpd.setCancelable(true);
                activity4.setTheme(R.style.TimePickerTheme);
                tpd.show();
                // Hide the keyboard/clock mode toggle of the system time picker.
                final ImageButton toggleButton = tpd.findViewById(Resources.getSystem().getIdentifier("toggle_mode", "id", "android"));
                // The id is looked up by platform resource name at run time. When the view is
                // absent, the lookup gives null and the picker is shown as it is.
                if (toggleButton != null) {
                    toggleButton.setVisibility(View.GONE);
                }
            }
        }
    }
}
