package consent;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import app.ui.AppInfoFragment;
import kotlin.jvm.internal.Intrinsics;

/**
 * Consent on one screen: the consent information of the consent SDK, and the four arguments of
 * the app's own privacy panel (AppInfoFragment). The panel shows while the "userConsentStatus"
 * deadline in the preferences has passed; accepting it, or answering the SDK's form, moves the
 * deadline six months ahead.
 */
public final class ConsentManager {
    public final Activity activity;
    public int iconRes;
    public int appNameRes;
    public String termsUrl;
    public String preferencesName;
    public Object consentInformation;

    public ConsentManager(Activity activity) {
        this.activity = activity;
    }

    /** The consent information must be set before the manager handles a form. */
    public void ensureReady() {
        if (consentInformation == null) {
            Intrinsics.throwUninitializedPropertyAccessException("consentInformation");
        }
    }

    /** Adds the privacy panel over the screen when the deadline has passed and it is not shown yet. */
    public void showAppInfoIfDue() {
        long deadline = activity.getSharedPreferences(preferencesName, Context.MODE_PRIVATE).getLong("userConsentStatus", 0L);
        FragmentManager fragments = ((AppCompatActivity) activity).getSupportFragmentManager();
        if (deadline >= System.currentTimeMillis() || fragments.findFragmentByTag("appInfo") != null) {
            return;
        }
        Bundle arguments = new Bundle();
        arguments.putInt("appIconId", iconRes);
        arguments.putInt("appNameId", appNameRes);
        arguments.putString("appPrefName", preferencesName);
        arguments.putString("appPrivacyPolicies", termsUrl);
        AppInfoFragment panel = new AppInfoFragment();
        panel.setArguments(arguments);
        fragments.beginTransaction().add(android.R.id.content, panel, "appInfo").commit();
    }
}
