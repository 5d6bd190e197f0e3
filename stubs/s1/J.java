// Stand-in for the Google Mobile Ads SDK's interstitial interface (IInterstitialAd): t0 sets its
// full-screen callback.
package s1;

import android.os.RemoteException;

public interface J {
    void t0(r_2 callback) throws RemoteException;
}
