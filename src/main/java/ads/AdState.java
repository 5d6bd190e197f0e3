package ads;

import android.app.Activity;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.VerticalEdge;

/**
 * Ads of one screen: the banner and its close button in the ad container, and the interstitial
 * that is loaded once the banner has loaded. adUnitId is the interstitial's unit.
 */
public final class AdState {
    public final Activity activity;
    public ConstraintLayout container;
    public String adUnitId;
    public VerticalEdge position;
    public BannerView adView;
    public Button closeButton;
    public InterstitialAd interstitialAd;
    public boolean interstitialLoaded;
    /** True from creation until the screen is destroyed. */
    public boolean active;

    public AdState(Activity activity, ConstraintLayout container) {
        this.activity = activity;
        this.container = container;
        this.active = true;
    }
}
