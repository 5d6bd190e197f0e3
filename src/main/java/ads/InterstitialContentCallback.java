package ads;

import android.util.Log;

/**
 * Full-screen callback of the interstitial: once it has been shown and closed, or could not be
 * shown, it is cleared, so the next banner load requests a new one.
 */
public final class InterstitialContentCallback extends FullScreenContentCallback {
    public final AdState holder;

    public InterstitialContentCallback(AdState holder) {
        this.holder = holder;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        Log.d("AR.GoogleAds", "Interstitial Ad dismissed.");
        clear();
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(LoadAdError error) {
        Log.e("AR.GoogleAds", "Interstitial Ad failed to show: " + error.getMessage());
        clear();
    }

    private void clear() {
        holder.interstitialAd = null;
        holder.interstitialLoaded = false;
    }
}
