// Stand-in for the Google Mobile Ads SDK's interstitial load callback (InterstitialAdLoadCallback):
// b failed to load, d loaded (the ad).
package x1;

import ads.LoadAdError;

public abstract class b_2 {
    public void b(LoadAdError error) {
    }

    public void d(Object ad) {
    }
}
