// Stand-in for the UMP consent SDK's stored consent state. preferences holds "consent_status"
// (2 required, 3 obtained) and the SDK's other keys; writtenKeys lists the keys the SDK wrote into
// the app's default preferences ("written_values").
package consentinfo;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.HashSet;

public final class ConsentStore {
    public final Context context;
    public final SharedPreferences preferences;
    public final HashSet<String> writtenKeys;

    public ConsentStore(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("consent_sdk_standin", 0);
        writtenKeys = new HashSet<>(preferences.getStringSet("written_values", new HashSet<>()));
    }

    /** A consent form was answered: consent is obtained and the IAB "GDPR applies" flag is written. */
    void obtained() {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("IABTCF_gdprApplies", 1).commit();
        writtenKeys.add("IABTCF_gdprApplies");
        preferences.edit().putInt("consent_status", 3).putInt("consent_type", 1).putStringSet("written_values", new HashSet<>(writtenKeys)).commit();
    }
}
