/*
 * Decides, once the consent form has loaded, whether to present it. It reads the consent status
 * from the consent information store. When consent is required, it shows the form in a
 * full-screen, non-cancelable translucent dialog on the main thread and routes setup errors and
 * dismissal to ConsentFormDismissHandler. Otherwise it hands off to the manager's own privacy
 * panel check. A compare-and-set on the form lets the show path run only once.
 */
package app.ui;

import consentinfo.FormErrorBuilder;
import consentinfo.ConsentInformation;
import consentinfo.ClearLoadedFormTask;
import consentinfo.ConsentFormView;
import consentinfo.MainThread;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.view.WindowManager;

import java.util.Objects;

import consent.ConsentManager;
import ro.priravik.indrumarcrestinortodox.Main;

public final class ConsentInfoListener implements consentinfo.ConsentFormLoadListener {
    public final ConsentManager owner;

    public ConsentInfoListener(ConsentManager owner) {
        this.owner = owner;
    }

    @Override
    public void onConsentFormLoadSuccess(consentinfo.ConsentForm consentForm) {
        ConsentManager manager = this.owner;
        manager.getClass();
        ConsentInformation consentInfo = (ConsentInformation) manager.consentInformation;
        if (consentInfo == null) {
            // That call always throws, so the following throw is never reached.
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("consentInformation");
            throw null;
        }
        boolean initialized;
        // The initialized flag is read under the lock on consentInfo.lock; before initialization the
        // status counts as 0 and no form is shown.
        synchronized (consentInfo.lock) {
            initialized = consentInfo.updateRequested;
        }
        // An absent consent_status key also reads as 0.
        int status = !initialized ? 0 : consentInfo.store.preferences.getInt("consent_status", 0);
        // Status 2: consent is required, so the form is shown
        if (status == 2) {
            Main activity = (Main) manager.activity;
            ConsentFormDismissHandler handler = new ConsentFormDismissHandler(manager);
            consentForm.getClass();
            Handler mainHandler = MainThread.handler;
            if (Looper.myLooper() != Looper.getMainLooper()) {
                throw new IllegalStateException("Method must be call on main thread.");
            }
            // Only the first caller flips showCalled. Later callers get error code 3 through the
            // dismiss handler, which also stores the deadline; the message depends on whether the
            // privacy options form is loading.
            if (!consentForm.showCalled.compareAndSet(false, true)) {
                handler.onFormDismissed(new FormErrorBuilder(3,
                        !consentForm.privacyOptionsLoading ? "ConsentForm#show can only be invoked once."
                        : "Privacy options form is being loading. Please try again later.").build());
                return;
            }
            ConsentFormView formView = consentForm.view;
            consentinfo.ConsentRuntimeBase formClient = formView.runtime;
            Objects.requireNonNull(formClient);
            ClearLoadedFormTask task = new ClearLoadedFormTask(formClient, 0);
            formView.handler.post(task);
            // Registered on the application and also kept in lifecycleWatcher on the form.
            consentinfo.ConsentFormLifecycleWatcher lifecycleCallbacks = new consentinfo.ConsentFormLifecycleWatcher(consentForm, activity);
            consentForm.application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
            consentForm.lifecycleWatcher.set(lifecycleCallbacks);
            consentForm.presentation.activity = activity;
            Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
            dialog.setContentView(consentForm.view);
            // Back presses cannot close the dialog; only the form itself ends it.
            dialog.setCancelable(false);
            Window window = dialog.getWindow();
            // In this case the dialog is never shown and the dismiss handler receives code 3.
            if (window == null) {
                handler.onFormDismissed(new FormErrorBuilder(3, "Activity with null windows is passed in.").build());
                return;
            }
            // -1 is MATCH_PARENT in both directions, and ColorDrawable(0) is fully transparent, so
            // the form covers the screen over a clear background.
            window.setLayout(-1, -1);
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            // Lets the form draw behind the system bars.
            androidx.core.view.WindowCompat.setDecorFitsSystemWindows(window, false);
            // The listener is attached before show(), so a dismissal raised during display reaches
            // the handler.
            consentForm.dismissedListener.set(handler);
            dialog.show();
            consentForm.dialog = dialog;
            // Sent only after the dialog is shown and stored on the form.
            consentForm.view.sendEvent("UMP_messagePresented", "");
        } else {
            // Not required by the consent SDK: the app's own privacy panel shows when its deadline
            // has passed.
            manager.showAppInfoIfDue();
        }
    }
}
