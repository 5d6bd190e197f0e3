// Stand-in for the Google Mobile Ads SDK's banner view base (BaseAdView). No ad server exists
// here: a load answers after a main-thread hop, failing as the SDK does when the device has no
// network, and otherwise showing a plain placeholder of the requested size.
package ads;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public abstract class BaseBannerView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BannerSize adSize;
    private AdListener adListener;
    private boolean destroyed;

    protected BaseBannerView(Context context) {
        super(context);
    }

    /** The error a load gets when the device has no network, or null. */
    public static LoadAdError networkError(Context context) {
        NetworkInfo network = context.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        return network == null || !network.isConnected() ? new LoadAdError(2, "Network Error.") : null;
    }

    public void setAdSize(BannerSize size) {
        adSize = size;
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public void loadAd(BannerRequest request) {
        handler.post(() -> {
            if (destroyed) {
                return;
            }
            LoadAdError error = adSize == null || adSize.width <= 0 ? new LoadAdError(1, "Invalid ad size.") : networkError(getContext());
            if (error != null) {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(error);
                }
                return;
            }
            float density = getResources().getDisplayMetrics().density;
            TextView placeholder = new TextView(getContext());
            placeholder.setText("Ad");
            placeholder.setGravity(Gravity.CENTER);
            placeholder.setBackgroundColor(Color.LTGRAY);
            removeAllViews();
            addView(placeholder, new LayoutParams(Math.round(adSize.width * density), Math.round(adSize.height * density)));
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        });
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
