/*
 * Runs when the consent form closes, with or without an error. It logs the error and writes a
 * future deadline under the consent status key in the manager's preferences file.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;
import consent.ConsentManager;
import ro.priravik.indrumarcrestinortodox.Main;

public final class ConsentFormDismissHandler implements consentinfo.ConsentForm.OnConsentFormDismissedListener {

    public final ConsentManager consentManager;

    public ConsentFormDismissHandler(ConsentManager consentManager) {
        this.consentManager = consentManager;
    }

    public final void onFormDismissed(consentinfo.FormError e) {
        // A null error is concatenated as the text "null", so normal dismissals log too.
        String message = "consentForm: " + e;

        System.out.println((Object) message);
        consentManager.ensureReady();
        String prefsName = (String) consentManager.preferencesName;

        // Without a preferences name, nothing is stored.
        if (prefsName != null) {
            SharedPreferences sharedPref = ((Main) consentManager.activity).getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            Intrinsics.checkNotNullExpressionValue(sharedPref, "getSharedPreferences(...)");

            SharedPreferences.Editor editor = sharedPref.edit();
            long futureTime = System.currentTimeMillis() + 15778800000L; // ~6 months ahead

            // Same key ConsentAcceptListener writes, so one deadline is kept however the form was
            // closed.
            editor.putLong("userConsentStatus", futureTime).apply();
        }
    }
}
