/*
 * Checks the calendar screen under Robolectric. The activity is a field built and set up per
 * instance, so each test gets a fresh CalendarOrthodox. The pager test jumps to position 23 and
 * uses the arrows to check wrapping in both directions and the first month's texts. The selection
 * test calls selectDay directly. The row test feeds DayAdapter hand-made days and compares row
 * texts, colours and drawable resource ids.
 */
package app.calendar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.GregorianCalendar;

import ro.priravik.indrumarcrestinortodox.R;
import ro.priravik.indrumarcrestinortodox.calendar.CalendarOrthodox;

/** The calendar screen: month pages from the database, the arrows and their wrap, the day rows. */
@RunWith(RobolectricTestRunner.class)
public class CalendarScreenTest {
    private final CalendarOrthodox activity = Robolectric.buildActivity(CalendarOrthodox.class).setup().get();

    /**
     * Idling two seconds of main-looper time lets the pager's scroll and fragment creation finish
     * before anything is asserted.
     */
    private void click(View arrow) {
        arrow.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void arrowsMoveOneMonthAndWrap() {
        ViewPager2 pager = activity.calendarLayout.pager;
        pager.setCurrentItem(23, false);
        click(activity.calendarLayout.nextButton);
        assertEquals(0, pager.getCurrentItem());
        // ViewPager2's fragment adapter tags each page "f" plus its item id, which by default is
        // the position, so "f0" is the page at position 0.
        CalendarMonthFragment page = (CalendarMonthFragment) activity.getSupportFragmentManager().findFragmentByTag("f0");
        assertEquals("IANUARIE - GERAR", page.calendarMonth.monthName.getText().toString());
        assertEquals("31 de zile; ziua are 9 ore, noaptea are 15 ore.", page.calendarMonth.monthSummary.getText().toString());
        assertEquals(31, page.calendarMonth.dayList.getAdapter().getCount());
        // Next then previous from 0 must return to 0, and previous from 0 then wraps to 23.
        click(activity.calendarLayout.nextButton);
        click(activity.calendarLayout.previousButton);
        assertEquals(0, pager.getCurrentItem());
        click(activity.calendarLayout.previousButton);
        assertEquals(23, pager.getCurrentItem());
    }

    @Test
    public void todaysMonthIsSelectedOnlyWithinTheAdaptersMonths() {
        CalendarPagerAdapter adapter = new CalendarPagerAdapter(activity);
        // March 2025 (month field 2) is (2025 - 2024) * 12 + 2 = 14 months after January 2024, so
        // position 14 and day 14 are selected.
        CalendarOrthodox.selectDay(adapter, new GregorianCalendar(2025, 2, 14));
        assertEquals(14, adapter.selectedPosition);
        assertEquals(14, adapter.createFragment(14).getArguments().getInt("SELECTED_DAY"));
        // January 2027 gives (2027 - 2024) * 12 + 0 = 36, outside the adapter's months, so
        // selectDay falls back to position 0 and day 1.
        CalendarOrthodox.selectDay(adapter, new GregorianCalendar(2027, 0, 5));
        assertEquals(0, adapter.selectedPosition);
        assertEquals(1, adapter.selectedDay);
    }

    @Test
    public void rowIconsFollowTypeAndIconKind() {
        ArrayList<DayInfo> days = new ArrayList<>();
        // The three rows differ in their last two values ("1"/"4", ""/"7", "2"/null), and the
        // assertions below tie those values to the two row icons.
        days.add(new DayInfo("1", new GregorianCalendar(2025, 2, 5), "5", "", "<b>Sf. Nume</b>", "Ap. 1", "1", "4"));
        days.add(new DayInfo("2", new GregorianCalendar(2025, 2, 6), "6", "", "Cuv. Nume", null, "", "7"));
        days.add(new DayInfo("3", new GregorianCalendar(2025, 2, 7), "7", "", "Sf. Mc.", null, "2", null));
        DayAdapter adapter = new DayAdapter(activity, days, 20f);
        View feast = adapter.getView(0, null, activity.calendarLayout.root);
        View plain = adapter.getView(1, null, activity.calendarLayout.root);
        View black = adapter.getView(2, null, activity.calendarLayout.root);

        TextView date = feast.findViewById(R.id.list_calendar__lab_day);
        assertEquals("Miercuri, 05 Martie 2025", date.getText().toString());
        // Resource ids are compared as literal numbers, so they must match the generated R values
        // of the build under test.
        assertEquals(activity.getColor(0x7f050312), date.getCurrentTextColor());
        // The bold tags are dropped in the shown text, and the two text values are joined by a
        // newline.
        assertEquals("Sf. Nume\nAp. 1", ((TextView) feast.findViewById(R.id.list_calendar__lab_name)).getText().toString());
        assertEquals(0x7f0700bf, icon(feast, R.id.list_calendar__img_day));
        assertEquals(0x7f0700c2, icon(feast, R.id.list_calendar__img_name));
        assertEquals(View.GONE, plain.findViewById(R.id.list_calendar__img_day).getVisibility());
        assertEquals(View.GONE, plain.findViewById(R.id.list_calendar__img_name).getVisibility());
        assertEquals(0x7f0700be, icon(black, R.id.list_calendar__img_day));
        assertEquals(View.GONE, black.findViewById(R.id.list_calendar__img_name).getVisibility());
    }

    private static int icon(View row, int id) {
        // getCreatedFromResId reports the resource id the drawable was loaded from, which is how
        // the icons are told apart.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
