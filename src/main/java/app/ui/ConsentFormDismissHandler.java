package app.ui;

import android.content.SharedPreferences;

import T3.h;
import consent.ConsentManager;
import ro.priravik.indrumarcrestinortodox.Main;

public final class ConsentFormDismissHandler {

    public final ConsentManager consentManager;

    public ConsentFormDismissHandler(ConsentManager consentManager) {
        this.consentManager = consentManager;
    }

    /**
     * Runs on every outcome, errors included, and writes the same deadline as accepting.
     */
    public final void onFormDismissed(I2.f_2 e) {
        String message = "consentForm: " + e;

        System.out.println((Object) message);
        consentManager.ensureReady();
        String prefsName = (String) consentManager.prefsName;

        // With no preferences name nothing is stored.
        if (prefsName != null) {
            SharedPreferences sharedPref = ((Main) consentManager.activity).getSharedPreferences(prefsName, 0);
            h.d(sharedPref, "getSharedPreferences(...)");

            SharedPreferences.Editor editor = sharedPref.edit();
            long futureTime = System.currentTimeMillis() + 15778800000L; // ~6 months ahead

            editor.putLong("userConsentStatus", futureTime).apply();
        }
    }
}
