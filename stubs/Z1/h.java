// Stand-in for the UMP consent SDK's lifecycle watcher of a shown form: when the activity that
// shows it is destroyed, the form is dismissed with an error.
package Z1;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class h implements Application.ActivityLifecycleCallbacks {
    private final j_2 form;
    private final Activity activity;

    public h(j_2 form, Activity activity) {
        this.form = form;
        this.activity = activity;
    }

    @Override
    public void onActivityDestroyed(Activity destroyed) {
        if (destroyed == activity) {
            form.dismiss(new P_2(3, "Activity is destroyed.").a());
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
