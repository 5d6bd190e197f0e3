/*
 * Receives the result of the interstitial load started by AdaptiveBannerListener and records it on
 * the shared AdState. A failure clears the ad and the flag so a later banner load can retry; a
 * success stores the ad, sets the flag and attaches a full-screen content callback.
 */
package app.ui;

import android.os.RemoteException;
import android.util.Log;

import ads.AdState;
import ads.FullScreenCallbackWrapper;
import ads.InterstitialAd;
import ads.InterstitialAdImpl;
import ads.InterstitialContentCallback;
import ads.LoadAdError;
import ads.RemoteInterstitialAd;

import kotlin.jvm.internal.Intrinsics;

public final class InterstitialLoadListener extends ads.InterstitialAdLoadCallback {
    public final AdState holder;

    public InterstitialLoadListener(AdState uiHolder) {
        this.holder = uiHolder;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError adError) {
        Log.e("AR.GoogleAds", "Interstitial Ad Failed to load: " + adError.getMessage());
        holder.interstitialAd = null;
        holder.interstitialLoaded = false;
    }

    @Override
    public final void onAdLoaded(InterstitialAd interstitialAd) {
        Intrinsics.checkNotNullParameter(interstitialAd, "interstitialAd");
        Log.d("AR.GoogleAds", "Interstitial Ad Loaded.");
        AdState holder = this.holder;
        holder.interstitialAd = interstitialAd;
        holder.interstitialLoaded = true;
        InterstitialContentCallback fullScreenContentCallback = new InterstitialContentCallback(holder);
        // The cast reaches the remote handle; when remote is null, the ad stays stored but no
        // callback is attached.
        InterstitialAdImpl adImpl = (InterstitialAdImpl) interstitialAd;
        try {
            RemoteInterstitialAd j = adImpl.remote;
            if (j != null) {
                j.setFullScreenCallback(new FullScreenCallbackWrapper(fullScreenContentCallback));
            }
        } catch (RemoteException e) {
            // A failed remote call is only logged; the ad remains stored and marked loaded.
            ads.AdsSdkLogger.warn("#007 Could not call remote method.", e);
        }
    }
}
