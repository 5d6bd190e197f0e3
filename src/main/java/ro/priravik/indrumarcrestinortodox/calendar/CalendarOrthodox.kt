package ro.priravik.indrumarcrestinortodox.calendar

import android.content.Context
import android.os.Bundle
import app.calendar.CalendarPagerAdapter
import app.calendar.DayNavListener
import base.NavigableActivity
import locale.LocaleHelper
import databinding.CalendarLayoutBinding
import java.util.Calendar

/**
 * Calendar screen: a pager of months counted from January 2024, opened on today's month with
 * today's row selected, and two arrows that move one month.
 */
class CalendarOrthodox : NavigableActivity() {

    lateinit var calendarLayout: CalendarLayoutBinding

    override fun attachBaseContext(base: Context) {
        val preferences = base.getSharedPreferences("ro.priravik.indrumarcrestinortodox_pref", Context.MODE_PRIVATE)
        super.attachBaseContext(LocaleHelper.setLocale(base, "${preferences.getString("KEY_LANGUAGE", "ro_RO")}"))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        calendarLayout = CalendarLayoutBinding.inflate(layoutInflater)
        setContentView(calendarLayout.root)
        val adapter = CalendarPagerAdapter(this)
        selectDay(adapter, Calendar.getInstance())
        calendarLayout.pager.adapter = adapter
        calendarLayout.pager.setCurrentItem(adapter.selectedPosition, false)
        calendarLayout.nextButton.setOnClickListener(DayNavListener(adapter, this, 0))
        calendarLayout.previousButton.setOnClickListener(DayNavListener(adapter, this, 1))
    }

    companion object {
        /**
         * Marks the page of the given day (months since January 2024) and its day of the month. A
         * day outside the adapter's months marks the first day of the first page.
         */
        @JvmStatic
        fun selectDay(adapter: CalendarPagerAdapter, day: Calendar) {
            val position = (day.get(Calendar.YEAR) - 2024) * 12 + day.get(Calendar.MONTH)
            if (position in 0 until adapter.dayCount) {
                adapter.selectedPosition = position
                adapter.selectedDay = day.get(Calendar.DAY_OF_MONTH)
            } else {
                adapter.selectedPosition = 0
                adapter.selectedDay = 1
            }
        }
    }
}
