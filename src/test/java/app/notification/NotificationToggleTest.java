/*
 * Drives the Settings screen's daily notification switch under Robolectric. open stores a time
 * text in the app preferences before the activity is built. A click on the switch sets the enabled
 * flag, posts notification 1001 and schedules a repeating broadcast alarm to NotificationServices;
 * a second click removes it. untilAlarm sets a time text, calls the switch listener directly and
 * reads back when the scheduled alarm rings.
 */
package app.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.widget.Switch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;

import ro.priravik.indrumarcrestinortodox.Settings;
import ro.priravik.indrumarcrestinortodox.notification.NotificationServices;

/** The Settings switch of the daily notification, and when its alarm rings. */
@RunWith(RobolectricTestRunner.class)
public class NotificationToggleTest {
    /**
     * One hour in milliseconds, used to bound the waits measured below.
     */
    private static final long HOUR = 3600_000L;
    private final Application app = RuntimeEnvironment.getApplication();

    private Settings open(String time) {
        // commit writes synchronously, so the time is stored before buildActivity lets the screen
        // read it.
        app.getSharedPreferences("ro.priravik.indrumarcrestinortodox_pref", 0).edit()
                .putString("KEY_NOTIFICATION_TIME", time).commit();
        return Robolectric.buildActivity(Settings.class).setup().get();
    }

    /** The screen's alarm manager (its locale-wrapped context has its own). */
    private static ShadowAlarmManager alarms(Settings settings) {
        return shadowOf((AlarmManager) settings.getSystemService(AlarmManager.class));
    }

    @Test
    public void switchOnNotifiesAndSchedulesTheDailyAlarmAndOffCancelsIt() {
        Settings settings = open("10:00");
        Switch toggle = settings.getSettingLayout().notificationSwitch;

        // This click is expected to turn the switch on: the checks below read the enabled flag as
        // true and find the notification and the alarm.
        toggle.performClick();

        assertTrue(app.getSharedPreferences("ro.priravik.indrumarcrestinortodox_pref", 0)
                .getBoolean("APP_NOTIFICATION_ENABLE_STATUS", false));
        assertNotNull(shadowOf((NotificationManager) app.getSystemService(NotificationManager.class)).getNotification(1001));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms(settings).peekNextScheduledAlarm();
        // An interval of one day marks a repeating alarm rather than a single one.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        Intent ring = shadowOf(alarm.operation).getSavedIntent();
        assertEquals("indrumarcrestinortodox.show_notification", ring.getAction());
        assertEquals(NotificationServices.class.getName(), ring.getComponent().getClassName());
        assertTrue(shadowOf(alarm.operation).isBroadcast());

        // The second click turns the switch off; an empty schedule shows the alarm was cancelled.
        toggle.performClick();

        assertTrue(alarms(settings).getScheduledAlarms().isEmpty());
    }

    /** Milliseconds from now to the alarm the switch sets for the given time text; checks the time of day it rings. */
    private long untilAlarm(Settings settings, String time, int hour, int minute) {
        // The time text is set first and the clock read before the listener runs, so the returned
        // wait is measured from just before scheduling.
        settings.setNotificationTimePicker(time);
        long now = System.currentTimeMillis();
        new NotificationToggleListener(settings, 1).onCheckedChanged(settings.getSettingLayout().notificationSwitch, true);
        Calendar ring = Calendar.getInstance();
        ring.setTimeInMillis(alarms(settings).peekNextScheduledAlarm().triggerAtTime);
        // Compared as unpadded text, so 10:00 gives "10:0:0"; the seconds must be exactly zero.
        assertEquals(hour + ":" + minute + ":0", ring.get(Calendar.HOUR_OF_DAY) + ":" + ring.get(Calendar.MINUTE) + ":" + ring.get(Calendar.SECOND));
        return ring.getTimeInMillis() - now;
    }

    @Test
    public void theAlarmRingsAtTheStoredTimeNextWhenPassedAndAt10WhenUnreadable() {
        Settings settings = open("10:00");
        // "7" lacks minutes, "07:30:00" has an extra field and "a:b" is not numeric; each must
        // fall back to 10:00, ringing within the next 24 hours.
        for (String unreadable : new String[] {"7", "07:30:00", "a:b"}) {
            long wait = untilAlarm(settings, unreadable, 10, 0);
            assertTrue(unreadable, wait > 0 && wait <= 24 * HOUR);
        }
        // A time two minutes ago has already passed today, so the alarm goes to tomorrow: at
        // 14:30:40 with time 14:28, it rings tomorrow at 14:28:00, about 23 h 57 m ahead.
        Calendar past = Calendar.getInstance();
        past.add(Calendar.MINUTE, -2);
        long wait = untilAlarm(settings, past.get(Calendar.HOUR_OF_DAY) + ":" + past.get(Calendar.MINUTE),
                past.get(Calendar.HOUR_OF_DAY), past.get(Calendar.MINUTE));
        assertTrue(wait > 23 * HOUR && wait <= 24 * HOUR);
        // Two hours ahead, but the seconds are dropped: at 09:15:50 the text is 11:15, ringing at
        // 11:15:00, 1 h 59 m 10 s away, hence the lower bound of 2 h minus 61 s.
        Calendar later = Calendar.getInstance();
        later.add(Calendar.HOUR_OF_DAY, 2);
        wait = untilAlarm(settings, later.get(Calendar.HOUR_OF_DAY) + ":" + later.get(Calendar.MINUTE),
                later.get(Calendar.HOUR_OF_DAY), later.get(Calendar.MINUTE));
        assertTrue(wait > 2 * HOUR - 61_000 && wait <= 2 * HOUR + 1000);
    }
}
