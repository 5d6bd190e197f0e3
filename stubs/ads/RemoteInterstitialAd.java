// Stand-in for the Google Mobile Ads SDK's interstitial interface (IInterstitialAd), the remote
// side of an interstitial: it takes the full-screen callback.
package ads;

import android.os.RemoteException;

public interface RemoteInterstitialAd {
    void setFullScreenCallback(FullScreenCallbackWrapper callback) throws RemoteException;
}
