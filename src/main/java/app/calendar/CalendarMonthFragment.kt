/*
 * Shows one month of the church calendar. A pager position is mapped to a month and year counted
 * from 2024. onCreateView must first build the binding from four required views, and onViewCreated
 * uses it. onViewCreated opens a fresh repository and reads every month description into a list
 * indexed by zero-based month. It then reads that month's rows from the per-year calendar table
 * into DayInfo items. The header is filled from the description, and a DayAdapter drives the list,
 * which scrolls to the selected day.
 */
package app.calendar

import binding.CalendarMonthBinding

import app.core.BibleRepository
import database.DatabaseHelper
import ro.priravik.indrumarcrestinortodox.R

import android.database.Cursor
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class CalendarMonthFragment : Fragment() {
    /**
     * Assigned only in onCreateView, so onViewCreated depends on that call having run.
     */
    lateinit var calendarMonth : CalendarMonthBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Both arguments and a context are needed, because the repository is built from the
        // activity and the values come from the arguments.
        if (arguments == null || context == null) {
            (calendarMonth.monthName as TextView).setText(R.string.tv_bible_page_0)
            (calendarMonth.monthSummary as TextView).setText(R.string.tv_error_description)
            return
        }
        val selectedDay : Int
        val selectedPos : Int
        // Position 0 is January of this base year.
        val lastYear = 2024
        val fontSize = requireArguments().getFloat("FONT_SIZE")
        selectedPos = requireArguments().getInt("SELECTED_POS")
        selectedDay = requireArguments().getInt("SELECTED_DAY")
        var params = (calendarMonth.calendarMonthLayout as ConstraintLayout).layoutParams as ConstraintLayout.LayoutParams
        // The argument is added to the bottom margin already set in the layout, and a missing key
        // adds 0.
        params.bottomMargin += requireArguments().getInt("MARGIN_BOTTOM")
        (calendarMonth.calendarMonthLayout as ConstraintLayout).layoutParams = params
        val database = BibleRepository(requireActivity(), "Q0FMRTI0LjIwMjQxMjE1")
        // Twelve positions per year: position 14 gives month 2 (zero-based, March) of year 2025.
        val month = selectedPos % 12
        val year = (selectedPos / 12) + lastYear
        val monthsData = ArrayList<MonthDescription>()
        database.openDatabase()
        // Rows are appended in cursor order, and the list is later indexed by zero-based month. So
        // the table must yield January first and hold at least month+1 rows, or indexing throws
        // IndexOutOfBoundsException.
        database.cursor = (database.database as DatabaseHelper).rawQuery("SELECT id, name,popular_name, day_hours, nights_hours FROM month_desc")
        (database.cursor as Cursor?)?.let {
            if(it.moveToFirst()) {
                var index = 0
                while (!it.isAfterLast) {
                    val monthId = it.getString(BibleRepository.columnIndex(it, "id"))
                    val monthName = it.getString(BibleRepository.columnIndex(it, "name"))
                    val monthPopularName = it.getString(BibleRepository.columnIndex(it, "popular_name"))
                    val dayHours = it.getString(BibleRepository.columnIndex(it, "day_hours"))
                    val nightHours = it.getString(BibleRepository.columnIndex(it, "nights_hours"))
                    monthsData.add(index, MonthDescription(
                        id = monthId,
                        name = monthName,
                        popularName = monthPopularName,
                        dayHours = dayHours,
                        nightHours = nightHours
                    ))
                    index += 1
                    it.moveToNext()
                }
            }
        }
        database.closeQuery()
        val y: String = "$year"
        // Gives a one-based, two-digit month to match strftime('%m') output: month 2 gives "03".
        val m = String.format(null, "%02d", month + 1)
        val dayList = ArrayList<DayInfo>()
        val currentYear = Calendar.getInstance().time
        // The table name carries the year, such as calendar_2025, and strftime takes the month
        // from the date column. The date column must therefore hold a format that SQLite's date
        // functions parse.
        database.cursor = (database.database as DatabaseHelper).rawQuery("SELECT * FROM calendar_${if (y != null) y else (database.yearFormat as SimpleDateFormat).format(currentYear)} WHERE strftime('%m', date) = '${m}'")
        (database.cursor as Cursor?)?.let {
            if(it.moveToFirst()) {
                var index = 0
                while (!it.isAfterLast) {
                    val dayId = it.getString(BibleRepository.columnIndex(it, "id"))
                    val dayDate = it.getString(BibleRepository.columnIndex(it, "date"))
                    val d = database.parseDate(dayDate)
                    val monthDay = it.getString(BibleRepository.columnIndex(it, "month_day"))
                    val weekDay = it.getString(BibleRepository.columnIndex(it, "week_day"))
                    val celebration = it.getString(BibleRepository.columnIndex(it, "celebration"))
                    val biblesTexts = it.getString(BibleRepository.columnIndex(it, "bible_texts"))
                    val hasCross = it.getString(BibleRepository.columnIndex(it, "cross"))
                    val fastDay = it.getString(BibleRepository.columnIndex(it, "fasting"))
                    // The arguments are positional, so their order must match the DayInfo
                    // constructor.
                    dayList.add(index, DayInfo(
                        dayId,
                        d,
                        monthDay,
                        weekDay,
                        celebration,
                        biblesTexts,
                        hasCross,
                        fastDay
                    ))
                    index += 1
                    it.moveToNext()
                }
            }
        }
        database.closeQuery()
        database.closeQuery()
        (calendarMonth.monthName as TextView).text = String.format("%s - %s", monthsData[month].name.uppercase(Locale.ROOT), monthsData[month].popularName.uppercase(Locale.ROOT))
        (calendarMonth.monthSummary as TextView).text = String.format(null, "%d de zile; ziua are %s ore, noaptea are %s ore.", dayList.size, monthsData[month].dayHours, monthsData[month].nightHours)
        // When the month has no rows, the list gets no adapter and no selection.
        if(dayList.isNotEmpty()) {
            val adapter = DayAdapter(requireActivity() as AppCompatActivity, dayList, fontSize)
            (calendarMonth.dayList as ListView).adapter = adapter
            (calendarMonth.dayList as ListView).setSelection(selectedDay - 1)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = layoutInflater.inflate(R.layout.fragment_calendar_month, null, false)
        // Tracks the view currently looked up, for the error message when it is missing
        var viewId = R.id.calendar_month_layout
        val monthLayout = ViewBindings.findChildViewById<ConstraintLayout>(root, viewId)
        if (monthLayout != null) {
            viewId = R.id.day_list
            val daysView = ViewBindings.findChildViewById<ListView>(root, viewId)
            if (daysView != null) {
                viewId = R.id.month_name
                val nameView = ViewBindings.findChildViewById<TextView>(root, viewId)
                if (nameView != null) {
                    viewId = R.id.month_summary
                    val summaryView = ViewBindings.findChildViewById<TextView>(root, viewId)
                    if (summaryView != null) {
                        val rootLayout = root as ConstraintLayout
                        calendarMonth = CalendarMonthBinding(rootLayout, monthLayout, daysView, nameView, summaryView)
                        return rootLayout
                    }
                }
            }
        }
        // getResourceName returns the full "package:type/entry" form of the missing id.
        val resourceName = root.resources.getResourceName(viewId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
