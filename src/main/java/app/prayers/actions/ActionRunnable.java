/*
 * Delayed task whose taskId picks the effect when it runs: id 0 reveals the page layout on a
 * Prayers target and marks the page shown, and any other id clears the waiting flag on a Main
 * target.
 */
package app.prayers.actions;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import binding.PrayersBinding;

import ro.priravik.indrumarcrestinortodox.Main;
import ro.priravik.indrumarcrestinortodox.prayers.Prayers;

public final class ActionRunnable implements Runnable {

    public final Object target;
    public final int taskId;

    public ActionRunnable(int id, Object target) {
        this.taskId = id;
        this.target = target;
    }

    @Override
    public final void run() {
        Object target = this.target;
        switch (taskId) {
            case 0:
                PrayersBinding layout = ((Prayers) target).prayerLayout;
                if (layout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prayerLayout");
                    throw null;
                }
                layout.pageLayout.setVisibility(View.VISIBLE);
                ((Prayers) target).isPageShown = true;
                break;

            // Any id other than 0 casts target to Main; CancellableCallbacks posts id 2 two
            // seconds after a first back press to disarm the exit.
            default:
                ((Main) target).waiting = false;
        }
    }
}
