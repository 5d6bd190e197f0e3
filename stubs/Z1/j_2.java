// Stand-in for the UMP consent SDK's consent form (ConsentForm). g is its view, shown by the app in
// a dialog (f); h lets it be shown once; j and k hold the dismissal listener and the lifecycle
// watcher; b.a is the activity it is shown on; l tells a privacy-options form still loading.
package Z1;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import I2.f_2;

public final class j_2 {
    /** Stand-in for ConsentForm.OnConsentFormDismissedListener: error is null when answered. */
    public interface OnConsentFormDismissedListener {
        void onFormDismissed(f_2 error);
    }

    /** Where the form is being shown. */
    public static final class Presentation {
        public Activity a;
    }

    public final Application a;
    public final Presentation b = new Presentation();
    public Dialog f;
    public final o_2 g;
    public final AtomicBoolean h = new AtomicBoolean();
    public final AtomicReference<OnConsentFormDismissedListener> j = new AtomicReference<>();
    public final AtomicReference<h> k = new AtomicReference<>();
    public boolean l;
    private final Z1.f_2 store;

    public j_2(Application application, c_2 runtime, Z1.f_2 store) {
        this.a = application;
        this.store = store;
        this.g = new o_2(application, runtime, this);
    }

    /** Closes the form; with no error the user answered it and consent is stored as obtained. */
    void dismiss(f_2 error) {
        if (error == null) {
            store.obtained();
        }
        if (f != null) {
            f.dismiss();
            f = null;
        }
        h watcher = k.getAndSet(null);
        if (watcher != null) {
            a.unregisterActivityLifecycleCallbacks(watcher);
        }
        b.a = null;
        OnConsentFormDismissedListener listener = j.getAndSet(null);
        if (listener != null) {
            listener.onFormDismissed(error);
        }
    }
}
