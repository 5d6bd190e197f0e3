// Stand-in for the UMP consent SDK's helper that removes the keys it wrote into the app's default
// preferences.
package Z1;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Set;

public final class y_2 {
    private y_2() {
    }

    public static void d(Context context, Set<String> keys) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.commit();
    }
}
