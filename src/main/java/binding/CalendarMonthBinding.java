/*
 * Holds the five views of one calendar month page, passed in by the caller, with no lookup of its
 * own. Unlike BiblePageBinding it does not implement ViewBinding, so callers reach the page
 * through the root field.
 */
package binding;

import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/** Views of one calendar month page (layout fragment_calendar_month). */
public final class CalendarMonthBinding {
    public final ConstraintLayout root;
    public final ConstraintLayout calendarMonthLayout;
    public final ListView dayList;
    public final TextView monthName;
    public final TextView monthSummary;

    public CalendarMonthBinding(ConstraintLayout root, ConstraintLayout calendarMonthLayout, ListView dayList,
            TextView monthName, TextView monthSummary) {
        this.root = root;
        this.calendarMonthLayout = calendarMonthLayout;
        this.dayList = dayList;
        this.monthName = monthName;
        this.monthSummary = monthSummary;
    }
}
