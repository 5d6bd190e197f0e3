/*
 * Handles clicks on the prayers screen, with actionId choosing one of five actions on the shared
 * Prayers activity: open the selected prayer page, close it, step to the next or previous title,
 * or save the place and leave. Stepping moves savedPrayerTitle through titlesPrayerDBArrayList and
 * redraws the page. The last action stores savedPrayerType, savedPrayerCat and savedPrayerTitle
 * before finishing, and CancellableCallbacks uses it for the back button.
 */
package app.prayers.actions;

import kotlin.jvm.internal.Intrinsics;

import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;

import binding.PrayersBinding;

import java.util.ArrayList;

import ro.priravik.indrumarcrestinortodox.prayers.Prayers;

public final class PrayerClickListener implements View.OnClickListener {

    public final int actionId;
    public final Prayers prayers;

    public PrayerClickListener(Prayers activity, int action) {
        this.actionId = action;
        this.prayers = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (actionId) {
            case 0:
                prayers.showPrayerPage();

                PrayersBinding layout = prayers.prayerLayout;
                if (layout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prayerLayout");
                    throw null;
                }
                // The selection list is hidden at once, while the page layout only becomes visible
                // a second later through ActionRunnable(0), which also sets isPageShown.
                layout.selectionLayout.setVisibility(View.GONE);

                // create a handler to delay for 1 second
                new Handler(prayers.getMainLooper())
                        .postDelayed(new ActionRunnable(0, prayers), 1000);
                break;

            case 1:
                prayers.closePage();
                break;

            case 2:
                // next prayer
                if (prayers.savedPrayerTitle < prayers.titlesCount - 1) {
                    Prayers prayers = this.prayers;
                    prayers.savedPrayerTitle += 1;
                    ArrayList<String> arrayList = prayers.titlesPrayerDBArrayList;
                    if (arrayList == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("titlesPrayerDBArrayList");
                        throw null;
                    }
                    prayers.titlePrayerSelectedName =
                            arrayList.get(prayers.savedPrayerTitle);
                    prayers.showPrayerPage();
                }
                break;

            case 3:
                // previous prayer
                if (prayers.savedPrayerTitle > 0) {
                    Prayers prayers = this.prayers;
                    prayers.savedPrayerTitle -= 1;
                    try {
                        ArrayList<String> arrayList = prayers.titlesPrayerDBArrayList;
                        if (arrayList == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("titlesPrayerDBArrayList");
                            throw null;
                        }
                        prayers.titlePrayerSelectedName =
                                arrayList.get(prayers.savedPrayerTitle);
                        prayers.showPrayerPage();
                    } catch (IndexOutOfBoundsException exception) {
                        exception.printStackTrace();
                    }
                }
                break;

            // Every actionId above 3 lands here, including the 4 used by CancellableCallbacks.
            default:
                SharedPreferences sharedPreferences = prayers.sharedPreferences;
                if (sharedPreferences == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
                    throw null;
                }

                // Avem nevoie de o instanta a Editor pentru a putea face modificari in SharedPreferences
                SharedPreferences.Editor editor = sharedPreferences.edit();

                editor.putInt("KEY_SAVED_PRAYER_TYPE", prayers.savedPrayerType);
                editor.putInt("KEY_SAVED_PRAYER_CAT", prayers.savedPrayerCat);
                editor.putInt("KEY_SAVED_PRAYER_TITLE", prayers.savedPrayerTitle);

                // apply updates the in-memory preferences at once and writes to disk
                // asynchronously, so finish does not wait on the write.
                editor.apply();

                prayers.finish();
                break;
        }
    }
}
