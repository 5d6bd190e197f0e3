package app.ui.handlers;

import android.util.Log;

import app.util.AppHelpers;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;

import ro.priravik.indrumarcrestinortodox.Settings;

/**
 * Completion of the in-app review request started by the rate row: when the review cannot run, the
 * app's store page is opened instead.
 */
public final class ReviewCompleteListener implements OnCompleteListener<ReviewInfo> {
    public final ReviewManager reviewManager;
    public final Settings settingsActivity;
    public final String packageName;

    /** kind: the rate row always passes 5; nothing reads it. */
    public ReviewCompleteListener(final ReviewManager manager, final Settings activity, final String packageName, final int kind) {
        reviewManager = manager;
        settingsActivity = activity;
        this.packageName = packageName;
    }

    @Override
    public void onComplete(final Task<ReviewInfo> task) {
        if (task.isSuccessful()) {
            return;
        }
        Log.i("Setting", "In-app review not available: " + task.getException());
        AppHelpers.openStorePage(settingsActivity, packageName);
    }
}
