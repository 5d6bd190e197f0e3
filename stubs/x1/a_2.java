// Stand-in for the Google Mobile Ads SDK's interstitial ad (InterstitialAd): a loads one, show
// puts it on screen.
package x1;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import ads.BannerRequest;
import ads.BaseBannerView;
import ads.LoadAdError;
import com.google.android.gms.internal.ads.xa;

public abstract class a_2 {
    /** Answers on the main thread: the network error when offline, otherwise a placeholder ad. */
    public static void a(Context context, String adUnitId, BannerRequest request, b_2 callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            LoadAdError error = BaseBannerView.networkError(context);
            if (error != null) {
                callback.b(error);
            } else {
                callback.d(new xa(adUnitId));
            }
        });
    }

    public abstract void show(Activity activity);
}
