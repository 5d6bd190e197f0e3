/*
 * Builds the pages of a ViewPager2 as CalendarMonthFragment instances, passing each one its
 * position, a selected day, a zero bottom margin and the font size in a Bundle. The pager is told
 * there is one page more than dayCount, and that page is rebuilt as position 0. Only the page
 * equal to selectedPosition gets selectedDay, and every other page opens on day 1. The font size
 * is read once from shared preferences, defaulting to 14.
 */
package app.calendar;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import ro.priravik.indrumarcrestinortodox.calendar.CalendarOrthodox;

public final class CalendarPagerAdapter extends FragmentStateAdapter {

  public int dayCount;
  public final float fontSize;
  public int selectedDay;
  public int selectedPosition;

  public CalendarPagerAdapter(final CalendarOrthodox context) {
    super(context);
    // With 24 the pager shows 25 pages, numbered 0 to 24.
    dayCount = 24;
    fontSize =
        context
            .getSharedPreferences("ro.priravik.indrumarcrestinortodox_pref", Context.MODE_PRIVATE)
            .getFloat("KEY_FONT_SIZE", 14f);
  }

  @Override
  public int getItemCount() {
    // The spare page lets the pager move one step past the last real page, which createFragment
    // turns back into page 0.
    return dayCount + 1;
  }

  @Override
  public Fragment createFragment(int pos) {
    final Fragment f;
    // the extra last page maps back to the first one
    if (pos > (dayCount - 1)) {
      pos = 0;
    }

    // The check runs after the remap, so if selectedPosition is 0 the spare page also gets
    // selectedDay.
    if (pos == selectedPosition) {
      final var selectedDay = this.selectedDay;
      final var fontSize = this.fontSize;

      f = new CalendarMonthFragment();
      final var b = new Bundle();
      b.putInt("SELECTED_POS", pos);
      b.putInt("MARGIN_BOTTOM", 0);
      b.putInt("SELECTED_DAY", selectedDay);
      b.putFloat("FONT_SIZE", fontSize);
      f.setArguments(b);
      return f;
    } else {
      final var fontSize = this.fontSize;

      f = new CalendarMonthFragment();
      final var b = new Bundle();
      b.putInt("SELECTED_POS", pos);
      b.putInt("MARGIN_BOTTOM", 0);
      // A page that is not selected always starts on day 1, whatever day was chosen elsewhere.
      b.putInt("SELECTED_DAY", 1);
      b.putFloat("FONT_SIZE", fontSize);
      f.setArguments(b);
      return f;
    }
  }
}
