// Stand-in for the Google Mobile Ads SDK's interstitial implementation: c is its remote side,
// which takes the full-screen callback. show() puts a full-screen placeholder on screen once; a
// tap closes it.
package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import ads.FullScreenContentCallback;
import ads.LoadAdError;
import s1.J;
import s1.r_2;

public final class xa extends x1.a_2 {
    public final String adUnitId;
    public final J c;
    private FullScreenContentCallback callback;
    private boolean shown;

    public xa(String adUnitId) {
        this.adUnitId = adUnitId;
        this.c = wrapper -> callback = wrapper.callback;
    }

    @Override
    public void show(Activity activity) {
        if (shown) {
            if (callback != null) {
                callback.onAdFailedToShowFullScreenContent(new LoadAdError(1, "The ad has already been shown."));
            }
            return;
        }
        shown = true;
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView placeholder = new TextView(activity);
        placeholder.setText("Ad");
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setBackgroundColor(Color.DKGRAY);
        placeholder.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(placeholder);
        dialog.setOnDismissListener(d -> {
            if (callback != null) {
                callback.onAdDismissedFullScreenContent();
            }
        });
        dialog.show();
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
        }
    }
}
