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
    private static final long HOUR = 3600_000L;
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(AlarmManager.class));

    private Settings open(String time) {
        app.getSharedPreferences("ro.priravik.indrumarcrestinortodox_pref", 0).edit()
                .putString("KEY_NOTIFICATION_TIME", time).putBoolean("APP_NOTIFICATION_ENABLE_STATUS", false).commit();
        return Robolectric.buildActivity(Settings.class).setup().get();
    }

    @Test
    public void switchOnNotifiesAndSchedulesTheDailyAlarmAndOffCancelsIt() {
        Switch toggle = open("10:00").getSettingLayout().notificationSwitch;

        toggle.performClick();

        assertTrue(app.getSharedPreferences("ro.priravik.indrumarcrestinortodox_pref", 0)
                .getBoolean("APP_NOTIFICATION_ENABLE_STATUS", false));
        assertNotNull(shadowOf((NotificationManager) app.getSystemService(NotificationManager.class)).getNotification(1001));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        Intent ring = shadowOf(alarm.operation).getSavedIntent();
        assertEquals("indrumarcrestinortodox.show_notification", ring.getAction());
        assertEquals(NotificationServices.class.getName(), ring.getComponent().getClassName());
        assertTrue(shadowOf(alarm.operation).isBroadcast());

        toggle.performClick();

        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    /** Milliseconds from now to the alarm set for the given time text; checks the time of day it rings. */
    private long untilAlarm(String time, int hour, int minute) {
        Settings settings = open(time);
        long now = System.currentTimeMillis();
        settings.getSettingLayout().notificationSwitch.performClick();
        Calendar ring = Calendar.getInstance();
        ring.setTimeInMillis(alarms.peekNextScheduledAlarm().triggerAtTime);
        assertEquals(hour + ":" + minute + ":0", ring.get(Calendar.HOUR_OF_DAY) + ":" + ring.get(Calendar.MINUTE) + ":" + ring.get(Calendar.SECOND));
        return ring.getTimeInMillis() - now;
    }

    @Test
    public void theAlarmRingsAtTheStoredTimeNextWhenPassedAndAt10WhenUnreadable() {
        for (String unreadable : new String[] {"7", "07:30:00", "a:b"}) {
            long wait = untilAlarm(unreadable, 10, 0);
            assertTrue(unreadable, wait > 0 && wait <= 24 * HOUR);
        }
        Calendar past = Calendar.getInstance();
        past.add(Calendar.MINUTE, -2);
        long wait = untilAlarm(past.get(Calendar.HOUR_OF_DAY) + ":" + past.get(Calendar.MINUTE),
                past.get(Calendar.HOUR_OF_DAY), past.get(Calendar.MINUTE));
        assertTrue(wait > 23 * HOUR && wait <= 24 * HOUR);
        Calendar later = Calendar.getInstance();
        later.add(Calendar.HOUR_OF_DAY, 2);
        wait = untilAlarm(later.get(Calendar.HOUR_OF_DAY) + ":" + later.get(Calendar.MINUTE),
                later.get(Calendar.HOUR_OF_DAY), later.get(Calendar.MINUTE));
        assertTrue(wait > 2 * HOUR - 61_000 && wait <= 2 * HOUR + 1000);
    }
}
