package app.ui.handlers;

import android.util.Log;

import app.util.AppHelpers;

import B3.L_2;
import g2.OnCompleteListener;
import g2.o_2;
import ro.priravik.indrumarcrestinortodox.Settings;

/**
 * Completion of the in-app review request started by the rate row: when the review cannot run, the
 * app's store page is opened instead.
 */
public final class ReviewCompleteListener implements OnCompleteListener {
    public final L_2 reviewManager;
    public final Settings settingsActivity;
    public final String packageName;

    /** kind: the rate row always passes 5; nothing reads it. */
    public ReviewCompleteListener(final L_2 manager, final Settings activity, final String packageName, final int kind) {
        reviewManager = manager;
        settingsActivity = activity;
        this.packageName = packageName;
    }

    @Override
    public void onComplete(final o_2 task) {
        if (task.isSuccessful()) {
            return;
        }
        Log.i("Setting", "In-app review not available: " + task.getException());
        AppHelpers.openStorePage(settingsActivity, packageName);
    }
}
