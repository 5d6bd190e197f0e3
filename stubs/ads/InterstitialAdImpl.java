// Stand-in for the Google Mobile Ads SDK's interstitial implementation: remote is its remote side,
// which takes the full-screen callback. show() puts a full-screen placeholder on screen once; a
// tap closes it.
package ads;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Shows a dark-grey full-screen "Ad" dialog, closed by a tap, instead of a served ad; the callback
 * set through remote hears shown and dismissed, and a repeated show fails.
 */
public final class InterstitialAdImpl extends InterstitialAd {
    public final String adUnitId;
    public final RemoteInterstitialAd remote;
    private FullScreenContentCallback callback;
    private boolean shown;

    public InterstitialAdImpl(String adUnitId) {
        this.adUnitId = adUnitId;
        this.remote = wrapper -> callback = wrapper.callback;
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
