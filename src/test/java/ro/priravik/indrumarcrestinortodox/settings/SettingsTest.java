/*
 * Robolectric tests of the rows on the Settings screen: language, font size, back, database
 * rebuild, consent reset, rating and notification time. Each test opens the activity through open,
 * which idles the main looper so work posted during start-up has run. It then clicks a row and
 * checks the stored preferences, the started intent or the latest toast. The @Before step stores
 * Long.MAX_VALUE as the next update-check time so that no update check runs on start and
 * interferes with the toasts.
 */
package ro.priravik.indrumarcrestinortodox.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.ui.handlers.ReviewCompleteListener;

import ro.priravik.indrumarcrestinortodox.Main;
import ro.priravik.indrumarcrestinortodox.R;
import ro.priravik.indrumarcrestinortodox.Settings;

/** The rows of the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("ro.priravik.indrumarcrestinortodox_pref", Context.MODE_PRIVATE);

    @Before
    public void noUpdateCheckOnStart() {
        // This next-check time can never be reached. commit writes it before any test builds the
        // activity.
        prefs.edit().putLong("PREF_KEY_NEXT_UPDATE_CHECK", Long.MAX_VALUE).commit();
    }

    /**
     * Takes an intent so a test can reopen Settings with the intent that the language pick
     * started.
     */
    private static Settings open(Intent intent) {
        Settings settings = Robolectric.buildActivity(Settings.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return settings;
    }

    private Intent nextStarted() {
        // Returns null when no activity was started, which the return-to-screen test relies on.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void languagePickIsStoredAndReopensSettingsInIt() {
        Settings settings = open(new Intent(app, Settings.class));
        @SuppressWarnings("unchecked") ArrayAdapter<String> languages = (ArrayAdapter<String>) settings.settingLayout.languageSpinner.getAdapter();
        // Selects the French label by its adapter position. The spinner's selection listener runs
        // once the looper is idled.
        settings.settingLayout.languageSpinner.setSelection(languages.getPosition(app.getString(R.string.language_fr)));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("fr", prefs.getString("KEY_LANGUAGE", null));
        // The stored language list puts the picked code first.
        assertEquals("fr,en,ro,de", prefs.getString("KEY_LANGUAGE_LIST", null));
        Intent reopen = nextStarted();
        assertEquals(Settings.class.getName(), reopen.getComponent().getClassName());
        // Reopening with the intent the pick started must show Settings in French: in its locale,
        // in the selected label and in the langRow text.
        Settings reopened = open(reopen);
        assertEquals("fr", reopened.localeLang.getLanguage());
        assertEquals(app.getString(R.string.language_fr), reopened.settingLayout.languageText.getText().toString());
        assertEquals("Enregistrer et revenir", ((TextView) reopened.settingLayout.langRow).getText().toString());
    }

    @Test
    public void onAFirstStartTheStoredLanguageHeadsTheList() {
        Settings settings = open(new Intent(app, Settings.class));
        // With nothing stored in these preferences, the spinner's first item is the Romanian
        // label.
        assertEquals(app.getString(R.string.language_ro), settings.settingLayout.languageSpinner.getAdapter().getItem(0));
    }

    @Test
    public void fontSizeIsPreviewedAndSaveStoresItAndReturnsHome() {
        Settings settings = open(new Intent(app, Settings.class));
        // The preview shows half the progress, so progress 32 is shown as "16sp".
        settings.settingLayout.fontSeekBar.setProgress(32);
        assertEquals("16sp", settings.settingLayout.fontSizeText.getText().toString());

        // langRow stores the previewed size, starts Main and finishes Settings.
        settings.settingLayout.langRow.performClick();
        assertEquals(16f, prefs.getFloat("KEY_FONT_SIZE", 0f), 0.01f);
        assertEquals(Main.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(settings.isFinishing());
    }

    @Test
    @Config(fontScale = 1.3f)
    public void backReturnsHomeAndKeepsTheFontSizeAtAnySystemFontScale() {
        Settings settings = open(new Intent(app, Settings.class));
        settings.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(Main.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(settings.isFinishing());
        assertEquals(14f, prefs.getFloat("KEY_FONT_SIZE", 0f), 0.01f);
    }

    @Test
    public void aReturnToTheScreenPicksNoLanguage() {
        ActivityController<Settings> controller = Robolectric.buildActivity(Settings.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // A pause, stop, restart cycle runs start and resume again. The spinner must not act on a
        // selection then, or Settings would restart itself and leave a started intent.
        controller.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(controller.get().isFinishing());
        assertEquals(null, nextStarted());
    }

    @Test
    public void databaseRowRebuildsTheThreeDatabases() {
        Settings settings = open(new Intent(app, Settings.class));
        // These are the three database names the app ships with. Constructing a DatabaseHelper for
        // each one first makes sure its file exists before it is opened directly.
        String[] names = {"Q0FMRTI0LjIwMjQxMjE1", "MDBCQk9SLjIwMjQxMjE1", "UFJZMDAwLjIwMjQxMjE1"};
        for (String name : names) {
            new database.DatabaseHelper(app, name);
            SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath(name).getPath(), null, SQLiteDatabase.OPEN_READWRITE);
            // Sets last_updated to 1, below the shipped value, so only a rebuild can restore
            // 20241215.
            db.execSQL("UPDATE version SET value = ? WHERE parameter = 'last_updated'", new Object[] {1});
            db.close();
        }
        // infoRow rebuilds all three databases and shows one toast for each, which gives the count
        // of 3.
        settings.settingLayout.infoRow.performClick();

        for (String name : names) {
            SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath(name).getPath(), null, SQLiteDatabase.OPEN_READONLY);
            assertEquals(20241215, android.database.DatabaseUtils.longForQuery(db, "SELECT value FROM version WHERE parameter = 'last_updated'", null));
            db.close();
        }
        assertEquals(3, ShadowToast.shownToastCount());
        // The last toast names the last database in the list together with the restored value.
        assertEquals(settings.getString(R.string.database_updated, names[2], 20241215), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void consentResetClearsTheStoredConsent() {
        // Seeds both the app's own consent flag and the consent library's stored status, so the
        // test can see each one cleared.
        prefs.edit().putLong("userConsentStatus", 1L).commit();
        Settings settings = open(new Intent(app, Settings.class));
        // Gets the consent information that the consent runtime created for this activity, to
        // reach its preferences store.
        consentinfo.ConsentInformation consent = (consentinfo.ConsentInformation) consentinfo.ConsentRuntimeBase.of(settings).infoProvider.getOrCreate();
        consent.store.preferences.edit().putInt("consent_status", 3).commit();

        settings.settingLayout.feedbackRow.performClick();
        // The reset removes the library's key entirely and sets the app's flag to 0.
        assertFalse(consent.store.preferences.contains("consent_status"));
        assertEquals(0L, prefs.getLong("userConsentStatus", -1L));
        assertEquals(settings.getString(R.string.consent_reset), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rateOpensTheStorePageWithoutPlayServices() {
        Settings settings = open(new Intent(app, Settings.class));
        // Without Play services the rate row goes straight to the store page for this package.
        settings.settingLayout.rateRow.performClick();
        assertEquals("market://details?id=" + app.getPackageName(), nextStarted().getDataString());
    }

    /** Play services' check keeps the rate row from the review request here; the request it makes fails without a Play Store. */
    @Test
    public void rateOpensTheStorePageWhenTheReviewFails() {
        Settings settings = open(new Intent(app, Settings.class));
        ReviewManager manager = ReviewManagerFactory.create(app);
        // Drives the review completion listener directly with a request that fails here. The
        // listener must fall back to opening the store page.
        manager.requestReviewFlow().addOnCompleteListener(new ReviewCompleteListener(manager, settings, app.getPackageName(), 5));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=" + app.getPackageName(), nextStarted().getDataString());
    }

    @Test
    public void notificationTimePickIsShownAndStored() {
        Settings settings = open(new Intent(app, Settings.class));
        settings.settingLayout.notificationTimeField.performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Sets 7:05 before pressing OK. Both the field and the preference hold the time
        // zero-padded, so hour 7 and minute 5 become "07:05".
        picker.updateTime(7, 5);
        picker.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();

        assertEquals("07:05", settings.settingLayout.notificationTimeField.getText().toString());
        assertEquals("07:05", prefs.getString("KEY_NOTIFICATION_TIME", null));
    }
}
