// Stand-in for the UMP consent SDK's lifecycle watcher of a shown form: when the activity that
// shows it is destroyed, the form is dismissed with an error.
package consentinfo;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class ConsentFormLifecycleWatcher implements Application.ActivityLifecycleCallbacks {
    private final ConsentForm form;
    private final Activity activity;

    public ConsentFormLifecycleWatcher(ConsentForm form, Activity activity) {
        this.form = form;
        this.activity = activity;
    }

    @Override
    public void onActivityDestroyed(Activity destroyed) {
        if (destroyed == activity) {
            form.dismiss(new FormErrorBuilder(3, "Activity is destroyed.").build());
        }
    }

    @Override
    public void onActivityCreated(Activity a, Bundle state) {
    }

    @Override
    public void onActivityStarted(Activity a) {
    }

    @Override
    public void onActivityResumed(Activity a) {
    }

    @Override
    public void onActivityPaused(Activity a) {
    }

    @Override
    public void onActivityStopped(Activity a) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity a, Bundle state) {
    }
}
