/*
 * Reacts to banner ad events on a shared AdState. A failure hides the close button; a load shows
 * it, starts loading an interstitial unless one is already held or marked loaded, and wires the
 * close button to a banner close handler. The interstitial result returns through
 * InterstitialLoadListener, which sets the same fields checked here.
 */
package app.ui;

import android.util.Log;
import android.view.View;
import android.widget.Button;

import ads.AdState;
import ads.LoadAdError;
import ro.priravik.indrumarcrestinortodox.Main;

public final class AdaptiveBannerListener extends ads.AdListener {
    public final AdState holder;

    public AdaptiveBannerListener(AdState uiHolder) {
        this.holder = uiHolder;
    }

    @Override
    public final void onAdClosed() {
        Log.d("AR.GoogleAds", "Adaptive Banner Ad Closed event.");
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError adError) {
        Log.e("AR.GoogleAds", "Adaptive Banner Ad Failed to load: Code " + adError.getCode() + ", Message: " + adError.getMessage());
        // The close button may be null, so each use is guarded.
        Button button = (Button) this.holder.closeButton;
        if (button != null) {
            button.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onAdLoaded() {
        Log.d("AR.GoogleAds", "Adaptive Banner Ad Loaded.");
        AdState holder = this.holder;
        Button button = (Button) holder.closeButton;
        if (button != null) {
            button.setVisibility(View.VISIBLE);
        }
        String adUnitId = holder.adUnitId;
        // Both checks block a duplicate request. InterstitialLoadListener sets the ad and the flag
        // on success and clears both on failure, so a later banner load retries.
        if (!holder.interstitialLoaded && holder.interstitialAd == null) {
            requests.RequestBuilder builder = new requests.RequestBuilder(5);
            ads.BannerRequest adRequest = new ads.BannerRequest(builder);
            InterstitialLoadListener loadListener = new InterstitialLoadListener(holder);

            // Loads with the same ad unit id held on the state, using the shared activity as
            // context.
            ads.InterstitialAd.load((Main) holder.activity, adUnitId, adRequest, loadListener);
        } else {
            Log.d("AR.GoogleAds", "Interstitial ad already loaded or loading.");
        }

        Button closeBtn = (Button) holder.closeButton;
        if (closeBtn != null) {
            // Set on every banner load, replacing any earlier listener.
            closeBtn.setOnClickListener(new ads.BannerCloseListener(4, holder));
        }
    }
}
