/*
 * Handles two buttons of the app info panel, chosen by mode. Mode 0 removes the panel fragment and
 * shows a toast, and any other mode passes the fragment's privacy policy address to
 * AppHelpers.openWebPage.
 */
package app.ui;

import android.view.View;
import android.widget.Toast;

import app.util.AppHelpers;
import androidx.fragment.app.FragmentManager;

public final class UpgradeClickListener implements View.OnClickListener {
    public final androidx.appcompat.app.AppCompatActivity activity;
    public final AppInfoFragment fragment;
    public final int mode;

    public UpgradeClickListener(androidx.appcompat.app.AppCompatActivity activity, AppInfoFragment fragment, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                androidx.appcompat.app.AppCompatActivity ctx = activity;
                FragmentManager fm = ctx.getSupportFragmentManager();
                // Forces a NullPointerException if there is no fragment manager.
                fm.getClass();
                androidx.fragment.app.FragmentTransaction transaction = fm.beginTransaction();
                transaction.remove(fragment);
                transaction.commit();
                // The toast is shown right after commit(), while the removal may still be pending.
                Toast.makeText(ctx, "At this moment are not paid version", Toast.LENGTH_LONG).show();
                break;
            default:
                // Read at click time, so the current value on the fragment is used rather than one
                // captured at construction.
                String target = fragment.appPrivacyPolicies;
                AppHelpers.openWebPage(activity, target);
                break;
        }
    }
}
