package app.ui;

import android.content.SharedPreferences;
import android.view.View;

import androidx.fragment.app.G_2;

import java.util.Calendar;

/**
 * Accepting stores a deadline timestamp rather than a boolean, then commits a fragment transaction
 * on the given fragment.
 */
public final class ConsentAcceptListener implements View.OnClickListener {
    public final AppInfoFragment fragment;
    public final g.h activity;
    public final SharedPreferences.Editor prefsEditor;

    public ConsentAcceptListener(SharedPreferences.Editor prefsEditor, g.h activity, AppInfoFragment fragment) {
        this.prefsEditor = prefsEditor;
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // 15778800000 ms is 182.625 days, half of 365.25, so the stored value is about six months
        // ahead.
        long calendar = Calendar.getInstance().getTimeInMillis() + 15778800000L;
        this.prefsEditor.putLong("userConsentStatus", calendar).apply();
        G_2 fm = this.activity.l();
        fm.getClass();
        androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fm);
        transaction.g(fragment);
        transaction.d(false);
    }
}
