package app.ui.handlers;

import android.widget.Toast;

import ro.priravik.indrumarcrestinortodox.Settings;

/**
 * Posted to the UI thread by the update check: mode 0 when the installed version is current, any
 * other mode when the server reports a lower one.
 */
public final class ToastRunnable implements Runnable {
    public final int option;
    public final Settings settingsActivity;

    public ToastRunnable(final Settings activity, final int mode) {
        option = mode;
        settingsActivity = activity;
    }

    @Override
    public final void run() {
        switch (option) {
            case 0: {
                // 1 is Toast.LENGTH_LONG.
                Toast.makeText(settingsActivity, settingsActivity.getResources().getString(2131820577), 1).show();
                return;
            }
            default: {
                Toast.makeText(settingsActivity, settingsActivity.getResources().getString(2131820779), 1).show();
            }
        }
    }
}
