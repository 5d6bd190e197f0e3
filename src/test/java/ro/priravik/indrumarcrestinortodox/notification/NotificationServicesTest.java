/*
 * Robolectric tests of the daily notification receiver. Each test sends the show action to
 * NotificationServices through broadcast, which idles the main looper so the receiver has run, and
 * then reads notification 1001 from the shadow notification manager. The expected verse and day
 * title come from AppHelpers.verseOfTheDay and BibleRepository, so the tests check against the
 * app's own data rather than fixed text. The follow-up actions (openBible, openMain and the icons
 * view) are checked by the activity each one starts and by notification 1001 being cancelled
 * afterwards.
 */
package ro.priravik.indrumarcrestinortodox.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Looper;
import android.text.Html;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.util.AppHelpers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Date;

import app.core.BibleRepository;
import app.calendar.DayInfo;
import ro.priravik.indrumarcrestinortodox.Main;
import ro.priravik.indrumarcrestinortodox.R;
import ro.priravik.indrumarcrestinortodox.biblie.Bible;
import ro.priravik.indrumarcrestinortodox.prayers.Prayers;
import storage.SavedPosition;

/** The daily notification: the alarm's broadcast shows it, its actions open the app. */
@RunWith(RobolectricTestRunner.class)
public class NotificationServicesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowNotificationManager notifications =
            shadowOf((NotificationManager) app.getSystemService(NotificationManager.class));

    /**
     * Sets the receiver class explicitly so the intent goes straight to NotificationServices.
     * Idling the main looper lets onReceive finish before the caller reads any result.
     */
    private void broadcast(String action) {
        app.sendBroadcast(new Intent(action).setClass(app, NotificationServices.class));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Inflates the RemoteViews into a throwaway FrameLayout parent so a TextView's text can be
     * read, since the RemoteViews object has no getter for it.
     */
    private String text(android.widget.RemoteViews views, int id) {
        return ((TextView) views.apply(app, new FrameLayout(app)).findViewById(id)).getText().toString();
    }

    @Test
    public void broadcastShowsTheVerseAndToday() {
        broadcast("indrumarcrestinortodox.show_notification");

        // 1001 is the id the receiver posts under. The other tests use the same id to check that
        // the notification was cancelled.
        Notification notification = notifications.getNotification(1001);
        assertEquals("ico_notification_channel", notification.getChannelId());
        SavedPosition verse = AppHelpers.verseOfTheDay(app);
        String verseText = text(notification.contentView, R.id.notification_collapsed_content);
        // The collapsed text ends with a reference in parentheses built from the position's
        // chapter, verse and verseEnd fields. For example, fields 1, 2 and 3 must give "(1:2:3)".
        assertTrue(verseText.endsWith("(" + verse.chapter + ":" + verse.verse + ":" + verse.verseEnd + ")"));
        DayInfo today = new BibleRepository(app, "Q0FMRTI0LjIwMjQxMjE1").getCalendarDay(new Date());
        // Mirrors the notification's cut: a title over 200 characters keeps its first 200
        // characters plus " ...". A 250-character title therefore becomes 204 characters before
        // the HTML is stripped.
        String title = today.title.length() > 200 ? today.title.substring(0, 200) + " ..." : today.title;
        assertEquals(Html.fromHtml(title, Html.FROM_HTML_MODE_COMPACT).toString(),
                text(notification.bigContentView, R.id.notification_expanded_title));
    }

    @Test
    public void tapOnTheVerseOpensTheBibleAtIt() throws Exception {
        broadcast("indrumarcrestinortodox.show_notification");
        // FLAG_NO_CREATE only looks up the PendingIntent that the show broadcast registered with
        // request code 0 and the openBible action. That is why the show broadcast must come first.
        PendingIntent tap = PendingIntent.getBroadcast(app, 0, new Intent(app, NotificationServices.class)
                .setAction("indrumarcrestinortodox.openBible"), PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);

        tap.send();
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Bible.class.getName(), started.getComponent().getClassName());
        SavedPosition verse = AppHelpers.verseOfTheDay(app);
        // The extras are zero-based while the position fields are one-based. A position with
        // chapter 5 and verse 3 expects SAVE.BIBLE.BOOK_ID 4 and SAVE.BIBLE.CHAPTER_ID 2.
        assertEquals(verse.chapter - 1, started.getIntExtra("SAVE.BIBLE.BOOK_ID", -1));
        assertEquals(verse.verse - 1, started.getIntExtra("SAVE.BIBLE.CHAPTER_ID", -1));
        // Handling the tap also cancels the notification.
        assertNull(notifications.getNotification(1001));
    }

    @Test
    public void openMainAndTheIconsTapStartTheirScreens() {
        broadcast("indrumarcrestinortodox.show_notification");
        // The notification is shown first so that openMain has one to cancel.
        broadcast("indrumarcrestinortodox.openMain");
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(Main.class.getName(), main.getComponent().getClassName());
        // The flags are compared exactly, so any other flag added to the Main intent fails this
        // test.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, main.getFlags());
        assertNull(notifications.getNotification(1001));

        // The notification is shown again because the openMain step cancelled it.
        broadcast("indrumarcrestinortodox.show_notification");
        // Applies the expanded layout and clicks the icons view, which fires that view's
        // PendingIntent. The looper idle that follows lets the receiver handle it.
        notifications.getNotification(1001).bigContentView.apply(app, new FrameLayout(app))
                .findViewById(R.id.notification_icons).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(notifications.getNotification(1001));
        assertEquals(Prayers.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theVerseOfTheDayIsAVerseOfTheBible() {
        SavedPosition verse = AppHelpers.verseOfTheDay(app);
        // Two calls in the same test must give the same text, so the pick is fixed for a given
        // day.
        assertEquals(verse.text, AppHelpers.verseOfTheDay(app).text);
        // The verses list is zero-based, hence verseEnd - 1. The chapter and verse fields select
        // the list in the way the repository expects them.
        assertEquals(verse.text, new BibleRepository(app, "MDBCQk9SLjIwMjQxMjE1")
                .getVerses(verse.chapter, verse.verse).verses.get(verse.verseEnd - 1));
    }
}
