// Stand-in for the Google Mobile Ads SDK's wrapper that hands a FullScreenContentCallback to an ad.
package s1;

import ads.FullScreenContentCallback;

public final class r_2 {
    public final FullScreenContentCallback callback;

    public r_2(FullScreenContentCallback callback) {
        this.callback = callback;
    }
}
