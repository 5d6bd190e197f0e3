// Stand-in for the UMP consent SDK's consent-information update. No consent server exists here:
// offline the update fails as the SDK's does; otherwise the stored status says "required" (2)
// until a form was answered (3), and a form is loaded and handed to the listener on the main
// thread.
package tasks;

import android.app.Activity;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import consentinfo.FormErrorBuilder;
import consentinfo.ConsentInformation;
import consentinfo.ConsentForm;
import consentinfo.MainThread;
import consentinfo.ConsentRuntime;
import consentrequest.ConsentRequestParams;
import consentinfo.ConsentFormLoadListener;

public final class ConsentUpdateTask implements Runnable {
    private final ConsentRuntime runtime;
    private final Activity activity;
    private final ConsentRequestParams params;
    private final ConsentFormLoadListener onFormLoaded;
    private final ConsentFormLoadListener onFailure;
    private final int kind;
    private final boolean debug;

    public ConsentUpdateTask(ConsentRuntime runtime, Activity activity, ConsentRequestParams params, ConsentFormLoadListener onFormLoaded, ConsentFormLoadListener onFailure, int kind, boolean debug) {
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
            MainThread.handler.post(() -> onFailure.onConsentFormLoadFailure(new FormErrorBuilder(2, "Error making request.").build()));
            return;
        }
        ConsentInformation info = (ConsentInformation) runtime.infoProvider.getOrCreate();
        SharedPreferences stored = info.store.preferences;
        if (stored.getInt("consent_status", 0) != 3) {
            stored.edit().putInt("consent_status", 2).commit();
        }
        ConsentForm form = new ConsentForm(activity.getApplication(), runtime, info.store);
        runtime.loadedForm.set(form);
        MainThread.handler.post(() -> onFormLoaded.onConsentFormLoadSuccess(form));
    }
}
