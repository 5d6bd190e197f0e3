/*
 * Saves the Settings notification switch and turns the daily reminder alarm on or off to match.
 * Each change writes the state to the activity's preferences first. When it is switched on, it
 * asks for the notification permission if needed, reads the chosen time from the Settings screen
 * and sets a repeating daily broadcast to NotificationServices. When it is switched off, it builds
 * a matching PendingIntent and cancels that alarm. Both branches use request code 0, the same
 * receiver class and the same action, so the cancel matches the alarm that was set.
 */
package app.notification

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.KeyEvent
import android.widget.CompoundButton
import android.widget.Toast
import app.util.AppHelpers
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.ActivityCompat as PermissionRequests
import java.util.Calendar
import ro.priravik.indrumarcrestinortodox.Settings
import ro.priravik.indrumarcrestinortodox.notification.NotificationServices

/**
 * The notification switch of Settings (mode 1). target must be Settings, and the toggle is
 * saved and schedules or cancels
 * the daily alarm.
 */
class NotificationToggleListener(
    val target: KeyEvent.Callback,
    val mode: Int
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        // target must really be a Settings instance; any other KeyEvent.Callback makes this cast
        // throw ClassCastException.
        val settie = target as Settings
        val editor = settie.appPreferences.edit()
        // The state is stored before any permission prompt, so it follows the switch even if the
        // permission is later refused.
        editor.putBoolean("APP_NOTIFICATION_ENABLE_STATUS", isChecked)
        editor.apply()
        if (isChecked) {
            // POST_NOTIFICATIONS is a runtime permission only from API 33; it is requested only
            // while notifications are off, and the answer goes to the activity's permission
            // callback under code 101.
            if (Build.VERSION.SDK_INT >= 33) {
                if (!NotificationManagerCompat.from(settie).areNotificationsEnabled()) {
                    PermissionRequests.requestPermissions(settie, arrayOf("android.permission.POST_NOTIFICATIONS"), 101)
                }
            }
            
            Toast.makeText(settie, "Notification Enabled", Toast.LENGTH_SHORT).show()

            val timeStr = settie.notificationTimePicker
            
            // For example, "7:30" gives 7 and 30, while "7.30" or "" gives null, and the alarm
            // then falls back to 10:00.
            val time = parseTimeString(timeStr)
            
                var notificationHour = time?.first ?: 10
                var notificationMinute = time?.second ?: 0
            
            // Set up the daily notification alarm
                val notificationServiceIntent = NotificationServices()
            val alarmManager = settie.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            val alarmIntent = Intent(settie, NotificationServices::class.java).apply {
                action = "indrumarcrestinortodox.show_notification"
            }
            // FLAG_UPDATE_CURRENT reuses the one PendingIntent for this intent and code 0, so
            // enabling twice replaces the alarm instead of adding a second one.
            val pendingAlarmIntent = PendingIntent.getBroadcast(
                settie, 0, alarmIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )

            // Example: at 14:00 with 09:00 chosen, today's 09:00 has passed, so the first alarm is
            // set for 09:00 tomorrow.
            val cal = Calendar.getInstance().apply {
                timeInMillis = System.currentTimeMillis()
                set(Calendar.HOUR_OF_DAY, notificationHour)
                set(Calendar.MINUTE, notificationMinute)
                set(Calendar.SECOND, 0)
                // If the time is already past, schedule for the next day
                if (timeInMillis < System.currentTimeMillis()) {
                    add(Calendar.DAY_OF_YEAR, 1)
                }
            }
                // Besides scheduling the alarm, this calls NotificationServices.showNotification
                // at once with the verse of the day.
                val message = NotificationServices.showNotification(
                    settie,
                    AppHelpers.verseOfTheDay(settie)
                )
                // RTC_WAKEUP uses wall-clock time and wakes the device, and the alarm repeats
                // every INTERVAL_DAY from the first time in cal.
                alarmManager.setRepeating(
                AlarmManager.RTC_WAKEUP,
                cal.timeInMillis,
                AlarmManager.INTERVAL_DAY,
                    pendingAlarmIntent
                )

        } else {
            
            Toast.makeText(settie, "Notification Disabled", Toast.LENGTH_SHORT).show()
                val notificationServiceIntent = NotificationServices()
            val alarmManager = settie.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // AlarmManager.cancel matches alarms by an equal intent (same action and component),
            // so this freshly built PendingIntent still removes the alarm set above.
            val pendingAlarmIntent = PendingIntent.getBroadcast(
                settie,
                0,
                    Intent(settie, NotificationServices::class.java).apply {
                        action = "indrumarcrestinortodox.show_notification"
                    },
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_CANCEL_CURRENT
            )
            alarmManager.cancel(pendingAlarmIntent)
            Toast.makeText(settie, "Notification Cancelled - 0", Toast.LENGTH_LONG).show()
        }

    }

    // Splits "hour:minute" into two numbers; null when the text has another shape
    private fun parseTimeString(timeStr: String): Pair<Int, Int>? {
        // For example, "12:30" splits into two parts, while "12" or "12:30:00" gives one or three
        // parts and returns null.
        val parts = timeStr.split(":")
        if (parts.size != 2) {
            println("Invalid time format: $timeStr")
            return null
        }
        // No range check is made here; a value such as 25 is passed straight on to Calendar.set.
        val hour = parts[0].toIntOrNull()
        val minute = parts[1].toIntOrNull()
        if (hour == null || minute == null) {
            println("Invalid hour or minute in: $timeStr")
            return null
        }
        return Pair(hour, minute)
    }
}
