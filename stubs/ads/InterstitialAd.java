// Stand-in for the Google Mobile Ads SDK's interstitial ad (InterstitialAd): load loads one, show
// puts it on screen.
package ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public abstract class InterstitialAd {
    /** Answers on the main thread: the network error when offline, otherwise a placeholder ad. */
    public static void load(Context context, String adUnitId, BannerRequest request, InterstitialAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            LoadAdError error = BaseBannerView.networkError(context);
            if (error != null) {
                callback.onAdFailedToLoad(error);
            } else {
                callback.onAdLoaded(new InterstitialAdImpl(adUnitId));
            }
        });
    }

    public abstract void show(Activity activity);
}
