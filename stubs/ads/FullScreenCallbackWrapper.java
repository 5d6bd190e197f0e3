// Stand-in for the Google Mobile Ads SDK's wrapper that hands a FullScreenContentCallback to an ad.
package ads;

public final class FullScreenCallbackWrapper {
    public final FullScreenContentCallback callback;

    public FullScreenCallbackWrapper(FullScreenContentCallback callback) {
        this.callback = callback;
    }
}
