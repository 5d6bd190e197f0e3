/*
 * Removes the update banner from its container when the dismiss control is tapped, then stores a
 * next update-check time that its creator computed in advance. Storing that time under
 * PREF_KEY_NEXT_UPDATE_CHECK defers the next check until then.
 */
package app.ui.handlers;

import android.content.SharedPreferences;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import ro.priravik.indrumarcrestinortodox.Settings;

public final class BannerDismissListener implements View.OnClickListener {
    public final ConstraintLayout bannerLayout;
    public final BannerHolder bannerHolder;
    public final Settings settingsActivity;
    /**
     * This absolute time is written unchanged to the preferences on dismissal, and this listener
     * does no arithmetic on it.
     */
    public final long nextCheckTime;

    public BannerDismissListener(final ConstraintLayout container, final BannerHolder holder, final Settings activity, final long nextCheckTime) {
        bannerLayout = container;
        bannerHolder = holder;
        settingsActivity = activity;
        this.nextCheckTime = nextCheckTime;
    }

    @Override
    public final void onClick(final View v) {
        // The holder's root is the banner view that was added to bannerLayout, so removing it
        // detaches the whole banner at once.
        final ConstraintLayout banner = (ConstraintLayout) bannerHolder.root;
        bannerLayout.removeView(banner);
        final SharedPreferences.Editor edit = settingsActivity.appPreferences.edit();
        edit.putLong("PREF_KEY_NEXT_UPDATE_CHECK", nextCheckTime);
        edit.apply();
    }
}
