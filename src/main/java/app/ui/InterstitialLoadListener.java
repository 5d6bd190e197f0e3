package app.ui;

import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.internal.ads.xa;

import ads.AdState;
import ads.InterstitialContentCallback;
import ads.LoadAdError;
import s1.J;
import s1.r_2;

import kotlin.jvm.internal.Intrinsics;

public final class InterstitialLoadListener extends x1.b_2 {
    public final AdState holder;

    public InterstitialLoadListener(AdState uiHolder) {
        this.holder = uiHolder;
    }

    @Override
    public final void b(LoadAdError adError) {
        Log.e("AR.GoogleAds", "Interstitial Ad Failed to load: " + adError.getMessage());
        // Both fields are cleared so the next banner load requests a new interstitial.
        holder.interstitialAd = null;
        holder.interstitialLoaded = false;
    }

    @Override
    public final void d(Object ad) {
        x1.a_2 interstitialAd = (x1.a_2) ad;
        Intrinsics.checkNotNullParameter(interstitialAd, "interstitialAd");
        Log.d("AR.GoogleAds", "Interstitial Ad Loaded.");
        AdState holder = this.holder;
        // Stored before the callback is attached, so a failure below still leaves the ad held.
        holder.interstitialAd = interstitialAd;
        holder.interstitialLoaded = true;
        InterstitialContentCallback fullScreenContentCallback = new InterstitialContentCallback(holder);
        xa adImpl = (xa) interstitialAd;
        // A RemoteException is logged, not thrown; the ad then has no full-screen callback.
        try {
            J j = adImpl.c;
            if (j != null) {
                j.t0(new r_2(fullScreenContentCallback));
            }
        } catch (RemoteException e) {
            w1.j_2.k("#007 Could not call remote method.", e);
        }
    }
}
