// Stand-in for the UMP consent SDK's consent-information update. No consent server exists here:
// offline the update fails as the SDK's does; otherwise the stored status says "required" (2)
// until a form was answered (3), and a form is loaded and handed to the listener on the main
// thread.
package tasks;

import android.app.Activity;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import Z1.P_2;
import Z1.Q_2;
import Z1.j_2;
import Z1.x_2;
import consentinfo.ConsentRuntime;
import consentrequest.ConsentRequestParams;
import K2.c_2;

public final class ConsentUpdateTask implements Runnable {
    private final ConsentRuntime runtime;
    private final Activity activity;
    private final ConsentRequestParams params;
    private final c_2 onFormLoaded;
    private final c_2 onFailure;
    private final int kind;
    private final boolean debug;

    public ConsentUpdateTask(ConsentRuntime runtime, Activity activity, ConsentRequestParams params, c_2 onFormLoaded, c_2 onFailure, int kind, boolean debug) {
        this.runtime = runtime;
        this.activity = activity;
        this.params = params;
        this.onFormLoaded = onFormLoaded;
        this.onFailure = onFailure;
        this.kind = kind;
        this.debug = debug;
    }

    @Override
    public void run() {
        NetworkInfo network = activity.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            x_2.a.post(() -> onFailure.onConsentFormLoadFailure(new P_2(2, "Error making request.").a()));
            return;
        }
        Q_2 info = (Q_2) runtime.B.a();
        SharedPreferences stored = info.a.b;
        if (stored.getInt("consent_status", 0) != 3) {
            stored.edit().putInt("consent_status", 2).commit();
        }
        j_2 form = new j_2(activity.getApplication(), runtime, info.a);
        runtime.b.set(form);
        x_2.a.post(() -> onFormLoaded.i(form));
    }
}
