/*
 * Robolectric tests of the Settings update check against a local UpdateServer started for this
 * package with a chosen version string. checkAgainst opens Settings and polls
 * PREF_KEY_NEXT_UPDATE_CHECK until it leaves Long.MAX_VALUE, which marks the check as finished. It
 * then idles the main looper so the posted result reaches the screen. The next-check time is
 * asserted as launchTime plus 7, 31 or 38 days, depending on how the server's version compares
 * with the app's and on the banner being dismissed.
 */
package ro.priravik.indrumarcrestinortodox.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import ro.priravik.indrumarcrestinortodox.R;
import ro.priravik.indrumarcrestinortodox.Settings;
import updateserver.UpdateServer;

/** The update check against the local update server: banner, up to date, older, offline. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000.
     */
    private static final long DAY = 86_400_000L;
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("ro.priravik.indrumarcrestinortodox_pref", Context.MODE_PRIVATE);
    private UpdateServer server;

    @After
    public void stopServer() {
        // The offline test starts no server, so server stays null there.
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Opens Settings and waits for its update check: the one its start runs (none being stored),
     * or with viaRow the one the update row runs.
     */
    private Settings checkAgainst(String serverVersion, boolean viaRow) throws Exception {
        if (serverVersion != null) {
            // Skipped when the version is null, so no server answers in that case.
            server = UpdateServer.start(app.getPackageName(), serverVersion).use();
        }
        if (viaRow) {
            // Storing MAX_VALUE stops the check on start, so the only check is the one the row
            // click starts. Without viaRow nothing is stored and the check runs on start.
            prefs.edit().putLong("PREF_KEY_NEXT_UPDATE_CHECK", Long.MAX_VALUE).commit();
        }
        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        if (viaRow) {
            settings.settingLayout.shareRow.performClick();
        }
        // Polls in real time, at most 300 × 50 ms = 15 s. The loop stops as soon as the stored
        // time is any value other than MAX_VALUE, which also covers the unset default.
        for (int i = 0; i < 300 && prefs.getLong("PREF_KEY_NEXT_UPDATE_CHECK", Long.MAX_VALUE) == Long.MAX_VALUE; i++) {
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return settings;
    }

    @Test
    public void newerVersionShowsTheBanner() throws Exception {
        Settings settings = checkAgainst("3.3.20250701", false);
        // A newer server version shows the banner and sets the next check for 31 days after
        // launch.
        assertEquals(settings.launchTime + 31 * DAY, prefs.getLong("PREF_KEY_NEXT_UPDATE_CHECK", 0L));
        assertNotNull(settings.settingLayout.settingsContainer.findViewById(R.id.bannerRoot));

        settings.settingLayout.settingsContainer.findViewById(R.id.bannerDownloadButton).performClick();
        assertEquals("https://apps.vendor.example/indrumar-crestin-ortodox.html", shadowOf(app).getNextStartedActivity().getDataString());
        // Dismissing the banner removes it and moves the next check to 38 days after launch, which
        // is 7 days past the earlier 31.
        settings.settingLayout.settingsContainer.findViewById(R.id.bannerDismissButton).performClick();
        assertNull(settings.settingLayout.settingsContainer.findViewById(R.id.bannerRoot));
        assertEquals(settings.launchTime + 38 * DAY, prefs.getLong("PREF_KEY_NEXT_UPDATE_CHECK", 0L));
    }

    @Test
    public void sameVersionIsUpToDateFor31Days() throws Exception {
        // A server version equal to the app's shows the up-to-date toast and waits 31 days.
        Settings settings = checkAgainst("3.3.20250601", true);
        assertEquals(settings.launchTime + 31 * DAY, prefs.getLong("PREF_KEY_NEXT_UPDATE_CHECK", 0L));
        assertEquals(settings.getString(R.string.update_up_to_date), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void olderVersionChecksAgainIn7Days() throws Exception {
        Settings settings = checkAgainst("3.3.20250501", false);
        // An older server version sets the next check for 7 days after launch.
        assertEquals(settings.launchTime + 7 * DAY, prefs.getLong("PREF_KEY_NEXT_UPDATE_CHECK", 0L));
    }

    @Test
    public void offlineTakesTheNoNetworkPath() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With the active network info cleared, getActiveNetwork returns null, and the assertion
        // confirms this before the check runs. With no server either, the check must store 7 days
        // and show the no-network toast.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertNull(connectivity.getActiveNetwork());
        Settings settings = checkAgainst(null, false);
        assertEquals(settings.launchTime + 7 * DAY, prefs.getLong("PREF_KEY_NEXT_UPDATE_CHECK", 0L));
        assertEquals(settings.getString(R.string.update_no_network), ShadowToast.getTextOfLatestToast());
    }
}
