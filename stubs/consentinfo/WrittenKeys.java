// Stand-in for the UMP consent SDK's helper that removes the keys it wrote into the app's default
// preferences.
package consentinfo;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Set;

public final class WrittenKeys {
    private WrittenKeys() {
    }

    public static void removeAll(Context context, Set<String> keys) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.commit();
    }
}
