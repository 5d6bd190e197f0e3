// Stand-in for the UMP consent SDK's consent form (ConsentForm). view is its view, shown by the app
// in a dialog; showCalled lets it be shown once; dismissedListener and lifecycleWatcher hold the
// dismissal listener and the lifecycle watcher; presentation.activity is the activity it is shown
// on; privacyOptionsLoading tells a privacy-options form still loading.
package consentinfo;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class ConsentForm {
    /** Stand-in for ConsentForm.OnConsentFormDismissedListener: error is null when answered. */
    public interface OnConsentFormDismissedListener {
        void onFormDismissed(FormError error);
    }

    /** Where the form is being shown. */
    public static final class Presentation {
        public Activity activity;
    }

    public final Application application;
    public final Presentation presentation = new Presentation();
    public Dialog dialog;
    public final ConsentFormView view;
    public final AtomicBoolean showCalled = new AtomicBoolean();
    public final AtomicReference<OnConsentFormDismissedListener> dismissedListener = new AtomicReference<>();
    public final AtomicReference<ConsentFormLifecycleWatcher> lifecycleWatcher = new AtomicReference<>();
    public boolean privacyOptionsLoading;
    private final ConsentStore store;

    public ConsentForm(Application application, ConsentRuntimeBase runtime, ConsentStore store) {
        this.application = application;
        this.store = store;
        this.view = new ConsentFormView(application, runtime, this);
    }

    /** Closes the form; with no error the user answered it and consent is stored as obtained. */
    void dismiss(FormError error) {
        if (error == null) {
            store.obtained();
        }
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        ConsentFormLifecycleWatcher watcher = lifecycleWatcher.getAndSet(null);
        if (watcher != null) {
            application.unregisterActivityLifecycleCallbacks(watcher);
        }
        presentation.activity = null;
        OnConsentFormDismissedListener listener = dismissedListener.getAndSet(null);
        if (listener != null) {
            listener.onFormDismissed(error);
        }
    }
}
