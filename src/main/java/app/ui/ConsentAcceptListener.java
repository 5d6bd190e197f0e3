/*
 * On accept, stores a consent deadline a fixed offset after the current time and removes the
 * consent fragment from the activity.
 */
package app.ui;

import android.content.SharedPreferences;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import java.util.Calendar;

public final class ConsentAcceptListener implements View.OnClickListener {
    public final AppInfoFragment fragment;
    public final androidx.appcompat.app.AppCompatActivity activity;
    public final SharedPreferences.Editor prefsEditor;

    public ConsentAcceptListener(SharedPreferences.Editor prefsEditor, androidx.appcompat.app.AppCompatActivity activity, AppInfoFragment fragment) {
        this.prefsEditor = prefsEditor;
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Uses the same offset as ConsentFormDismissHandler, so accepting and dismissing the form
        // push the next prompt out equally.
        long calendar = Calendar.getInstance().getTimeInMillis() + 15778800000L;
        this.prefsEditor.putLong("userConsentStatus", calendar).apply();
        FragmentManager fm = this.activity.getSupportFragmentManager();
        // getClass() only forces a NullPointerException if there is no fragment manager.
        fm.getClass();
        androidx.fragment.app.FragmentTransaction transaction = fm.beginTransaction();
        transaction.remove(fragment);
        // commit() schedules the removal; it throws if called after the activity has saved its
        // state.
        transaction.commit();
    }
}
