/*
 * Shows a long toast on the settings screen that reports an update-check result. Option 0 says the
 * app is up to date, and any other option reports that there is no network. UpdateCheckTask posts
 * it to the UI thread through runOnUiThread.
 */
package app.ui.handlers;

import android.widget.Toast;

import ro.priravik.indrumarcrestinortodox.R;
import ro.priravik.indrumarcrestinortodox.Settings;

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
                Toast.makeText(settingsActivity, settingsActivity.getResources().getString(R.string.update_up_to_date), Toast.LENGTH_LONG).show();
                return;
            }
            default: {
                Toast.makeText(settingsActivity, settingsActivity.getResources().getString(R.string.update_no_network), Toast.LENGTH_LONG).show();
            }
        }
    }
}
