// Stand-in for the Google Mobile Ads SDK's internal logger.
package ads;

import android.util.Log;

public final class AdsSdkLogger {
    private AdsSdkLogger() {
    }

    public static void warn(String message, Throwable error) {
        Log.w("Ads", message, error);
    }
}
