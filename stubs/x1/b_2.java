// Stand-in for the Google Mobile Ads SDK's interstitial load callback (InterstitialAdLoadCallback):
// b failed to load, d loaded (the ad).
package x1;

import m1.k_2;

public abstract class b_2 {
    public void b(k_2 error) {
    }

    public void d(Object ad) {
    }
}
