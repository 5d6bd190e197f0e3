/*
 * Starts the home screen through Robolectric and checks what its ad helper and consent flow build.
 * Shared preferences hold the state the tests set and read: userConsentStatus is a consent
 * deadline in milliseconds and KEY_FREE_ADS_INTERVAL an ad-free end time. A separate preference
 * file holds the consent status found at start. Other checks cover the banner and its close
 * button, the interstitial shown on close, offline start, the consent form and the info panel
 * shown once the deadline has passed.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import ads.AdState;
import ro.priravik.indrumarcrestinortodox.Main;

/** Ads and consent on the home screen, through Main. */
@RunWith(RobolectricTestRunner.class)
public class AdsConsentTest {
    /**
     * 182.625 days (half of 365.25) times 86,400,000 ms a day gives 15,778,800,000 ms.
     */
    private static final long SIX_MONTHS = 15778800000L;
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = context.getSharedPreferences("ro.priravik.indrumarcrestinortodox_pref", 0);

    private Main start() {
        return Robolectric.buildActivity(Main.class).setup().get();
    }

    private void offline() {
        // With no active network info the device reads as offline.
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    /** The consent SDK stand-in has consent from an earlier answer, so its form is not required. */
    private void consentObtained() {
        // commit writes synchronously, so the status is stored before the next start reads it.
        context.getSharedPreferences("consent_sdk_standin", 0).edit().putInt("consent_status", 3).commit();
    }

    @Test
    public void bannerWithCloseButtonAndInterstitial_closeShowsTheInterstitial() {
        AdState ads = start().adHelper;
        ConstraintLayout container = (ConstraintLayout) ads.adView.getParent();
        ConstraintLayout.LayoutParams banner = (ConstraintLayout.LayoutParams) ads.adView.getLayoutParams();
        ConstraintLayout.LayoutParams close = (ConstraintLayout.LayoutParams) ads.closeButton.getLayoutParams();
        // The close button shares the banner's container, sits above the banner (its bottom on the
        // banner's top) and lines up with the banner's end.
        assertEquals(container, ads.closeButton.getParent());
        assertEquals(container.getId(), banner.bottomToBottom);
        assertEquals(ads.adView.getId(), close.bottomToTop);
        assertEquals(ads.adView.getId(), close.endToEnd);
        assertEquals(View.VISIBLE, ads.closeButton.getVisibility());
        assertNotNull(ads.interstitialAd);

        // Closing hides both the banner and the button, and shows the loaded interstitial as a
        // dialog.
        ads.closeButton.performClick();
        Dialog interstitial = ShadowDialog.getLatestDialog();
        assertTrue(interstitial.isShowing());
        assertEquals(View.GONE, ads.adView.getVisibility());
        assertEquals(View.GONE, ads.closeButton.getVisibility());
        interstitial.dismiss();
        // The dismiss callback is posted, so the looper must run before the interstitial is
        // cleared and its loaded flag reset.
        ShadowLooper.idleMainLooper();
        assertNull(ads.interstitialAd);
        assertFalse(ads.interstitialLoaded);
    }

    @Test
    public void eachReturnToTheScreenKeepsOneBannerAndOneCloseButton() {
        ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
        // Two full leave-and-return cycles must still leave exactly two children, so a resume adds
        // no second banner or button.
        controller.pause().stop().restart().start().resume().pause().stop().restart().start().resume();
        ConstraintLayout container = controller.get().binding.adContainer;
        assertEquals(2, container.getChildCount());
        // Runs posted work first, so the close click meets the finished setup.
        ShadowLooper.idleMainLooper();
        controller.get().adHelper.closeButton.performClick();
        assertEquals(View.GONE, container.getChildAt(0).getVisibility());
        assertEquals(View.GONE, container.getChildAt(1).getVisibility());
    }

    @Test
    public void offlineTheBannerHidesItsCloseButtonAndNoConsentFormShows() {
        offline();
        Main main = start();
        assertEquals(View.GONE, main.adHelper.closeButton.getVisibility());
        assertNull(main.adHelper.interstitialAd);
        assertNull(ShadowDialog.getLatestDialog());
        // Zero means no deadline was stored: offline, the consent form never ran.
        assertEquals(0L, prefs.getLong("userConsentStatus", 0L));
        main.adHelper.interstitialLoaded = true; // an interstitial load that fails clears the state
        // Error code 2 is the failing load; its handler must reset the loaded flag set just above.
        new InterstitialLoadListener(main.adHelper).onAdFailedToLoad(new ads.LoadAdError(2, "Network Error."));
        assertFalse(main.adHelper.interstitialLoaded);
    }

    @Test
    public void adFreeTimeShowsNeitherAdsNorConsent() {
        // The ad-free end lies one minute ahead, so at start no helper is made and the container
        // stays empty.
        prefs.edit().putLong("KEY_FREE_ADS_INTERVAL", System.currentTimeMillis() + 60000L).commit();
        Main main = start();
        assertNull(main.adHelper);
        assertEquals(0, main.binding.adContainer.getChildCount());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void requiredConsentShowsTheFormAndItsAnswerStoresTheDeadline() {
        start();
        Dialog form = ShadowDialog.getLatestDialog();
        assertTrue(form.isShowing());
        // The form's root is the first child of the dialog's content view; its child at index 1 is
        // the button clicked below.
        ViewGroup formView = (ViewGroup) ((ViewGroup) form.findViewById(android.R.id.content)).getChildAt(0);
        long before = System.currentTimeMillis();
        formView.getChildAt(1).performClick(); // the form's consent button
        assertFalse(form.isShowing());
        // The answer stores a deadline at least six months after the click.
        assertTrue(prefs.getLong("userConsentStatus", 0L) >= before + SIX_MONTHS);

        Main again = start(); // consent obtained, deadline ahead: neither the form nor the panel
        // The latest dialog is still the first form, so the second start showed no new dialog.
        assertEquals(form, ShadowDialog.getLatestDialog());
        assertNull(again.getSupportFragmentManager().findFragmentByTag("appInfo"));
    }

    @Test
    public void destroyingTheScreenReleasesTheBannerAndStillStoresTheOpenFormsDeadline() {
        ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
        controller.pause().stop().destroy();
        // Destroying the screen while the form is open still stores a deadline later than now, and
        // the banner is released.
        assertTrue(prefs.getLong("userConsentStatus", 0L) > System.currentTimeMillis());
        assertNull(controller.get().adHelper.adView);
        assertFalse(controller.get().adHelper.active);
    }

    @Test
    public void panelShowsWhenTheDeadlinePassed_linksCloseAndAccept() {
        // Consent is obtained but no deadline is stored, so it reads as passed and the "appInfo"
        // panel is shown.
        consentObtained();
        Main main = start();
        View panel = main.getSupportFragmentManager().findFragmentByTag("appInfo").getView();
        // The panel's text must contain the app name; views are found by raw resource ids.
        assertTrue(((TextView) panel.findViewById(0x7f0900a5)).getText().toString().contains(main.getString(ro.priravik.indrumarcrestinortodox.R.string.app_name)));
        panel.findViewById(0x7f090082).performClick(); // terms
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals("https://apps.example/indrumar-crestin-ortodox.html#terms-and-conditions", page.getDataString());
        panel.findViewById(0x7f09007c).performClick(); // privacy policy: the same page
        // Both links start an activity for the same page, so the two data strings must match.
        assertEquals(page.getDataString(), shadowOf(main).getNextStartedActivity().getDataString());

        main = start();
        // Close finishes the screen and writes 0 as the deadline; the -1 default proves a value
        // was written.
        main.getSupportFragmentManager().findFragmentByTag("appInfo").getView().findViewById(0x7f09007b).performClick(); // close
        assertTrue(main.isFinishing());
        assertEquals(0L, prefs.getLong("userConsentStatus", -1L));

        main = start();
        Fragment shown = main.getSupportFragmentManager().findFragmentByTag("appInfo");
        long before = System.currentTimeMillis();
        shown.getView().findViewById(0x7f090085).performClick(); // accept
        // The panel is removed by posted work, so the looper runs before it is gone and the new
        // deadline is read.
        ShadowLooper.idleMainLooper();
        assertNull(main.getSupportFragmentManager().findFragmentByTag("appInfo"));
        assertTrue(prefs.getLong("userConsentStatus", 0L) >= before + SIX_MONTHS);
    }
}
