// Stand-in for the UMP consent SDK's stored consent state. b holds "consent_status" (2 required,
// 3 obtained) and the SDK's other keys; c lists the keys the SDK wrote into the app's default
// preferences ("written_values").
package Z1;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.HashSet;

public final class f_2 {
    public final Context a;
    public final SharedPreferences b;
    public final HashSet<String> c;

    public f_2(Context context) {
        a = context;
        b = context.getSharedPreferences("consent_sdk_standin", 0);
        c = new HashSet<>(b.getStringSet("written_values", new HashSet<>()));
    }

    /** A consent form was answered: consent is obtained and the IAB "GDPR applies" flag is written. */
    void obtained() {
        PreferenceManager.getDefaultSharedPreferences(a).edit().putInt("IABTCF_gdprApplies", 1).commit();
        c.add("IABTCF_gdprApplies");
        b.edit().putInt("consent_status", 3).putInt("consent_type", 1).putStringSet("written_values", new HashSet<>(c)).commit();
    }
}
