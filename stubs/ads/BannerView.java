// Stand-in for the Google Mobile Ads SDK's banner view (AdView).
package ads;

import android.content.Context;

public final class BannerView extends BaseBannerView {
    private String adUnitId;

    public BannerView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }
}
