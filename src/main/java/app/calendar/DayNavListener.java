/*
 * Handles the buttons that move the calendar pager one page forward (mode 0) or back (any other
 * mode), wrapping within pages 0 to 23. It reads the current page from the activity's
 * calendarLayout and stores the target in the adapter's selectedPosition, so that page is built
 * with the selected day. Then it moves the pager there. calendarLayout must already be set when a
 * click arrives, or Intrinsics throws.
 */
package app.calendar;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import ro.priravik.indrumarcrestinortodox.calendar.CalendarOrthodox;

import databinding.CalendarLayoutBinding;

public final class DayNavListener implements View.OnClickListener {

  public final CalendarPagerAdapter adapter;
  public final int mode;
  public final CalendarOrthodox calendar;

  public DayNavListener(final CalendarPagerAdapter adapter, final CalendarOrthodox calendar, final int mode) {
    this.mode = mode;
    this.adapter = adapter;
    this.calendar = calendar;
  }

  @Override
  public final void onClick(final View view) {
    switch (mode) {
      case 0:
        CalendarLayoutBinding calendarLayout = calendar.calendarLayout;
        if (calendarLayout == null) {
          Intrinsics.throwUninitializedProperty("calendarLayout");
          throw null;
        }
        // Going forward from page 23 gives 24, which wraps to 0, so this button never lands on the
        // adapter's spare last page.
        adapter.selectedPosition = ((ViewPager2) calendarLayout.pager).getCurrentItem() + 1;
        if (adapter.selectedPosition >= 24) {
          adapter.selectedPosition = 0;
        }

        CalendarLayoutBinding layout2 = calendar.calendarLayout;
        if (layout2 == null) {
          Intrinsics.throwUninitializedProperty("calendarLayout");
          throw null;
        }
        ((ViewPager2) layout2.pager).setCurrentItem(adapter.selectedPosition);
        break;
      default:
        CalendarLayoutBinding layout = calendar.calendarLayout;
        if (layout == null) {
          Intrinsics.throwUninitializedProperty("calendarLayout");
          throw null;
        }
        // Going back from page 0 gives -1, which wraps to 23, the last real page.
        adapter.selectedPosition = ((ViewPager2) layout.pager).getCurrentItem() - 1;
        if (adapter.selectedPosition < 0) {
          adapter.selectedPosition = 23;
        }

        CalendarLayoutBinding layout3 = calendar.calendarLayout;
        if (layout3 == null) {
          Intrinsics.throwUninitializedProperty("calendarLayout");
          throw null;
        }
        ((ViewPager2) layout3.pager).setCurrentItem(adapter.selectedPosition);
    }
  }
}
