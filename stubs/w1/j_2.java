// Stand-in for the Google Mobile Ads SDK's internal logger.
package w1;

import android.util.Log;

public final class j_2 {
    private j_2() {
    }

    public static void k(String message, Throwable error) {
        Log.w("Ads", message, error);
    }
}
