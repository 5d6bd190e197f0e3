// Stand-in for the Google Mobile Ads SDK's interstitial load callback (InterstitialAdLoadCallback).
package ads;

public abstract class InterstitialAdLoadCallback {
    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdLoaded(InterstitialAd ad) {
    }
}
