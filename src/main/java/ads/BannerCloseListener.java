package ads;

import android.view.View;

/**
 * Click listener of the banner's close button (kind 4, target the screen's AdState): shows the
 * interstitial loaded with the banner, when one is held, and takes the banner and the button off
 * the screen.
 */
public final class BannerCloseListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public BannerCloseListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        AdState state = (AdState) target;
        InterstitialAd interstitial = state.interstitialAd;
        if (interstitial != null) {
            interstitial.show(state.activity);
        }
        if (state.adView != null) {
            state.adView.setVisibility(View.GONE);
        }
        view.setVisibility(View.GONE);
    }
}
