/*
 * Builds the home screen under Robolectric after writing today's row into the calendar database.
 * It then checks the title, badges, date line, buttons, shortcut and the double back press that
 * exits. today rewrites the row for the current date in that year's table, so each test controls
 * what the screen reads. now is fixed per test instance, so the row and the screen agree unless
 * the day turns mid-test.
 */
package ro.priravik.indrumarcrestinortodox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ShortcutManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.core.BibleRepository;
import ro.priravik.indrumarcrestinortodox.biblie.Bible;
import ro.priravik.indrumarcrestinortodox.calendar.CalendarOrthodox;
import ro.priravik.indrumarcrestinortodox.prayers.Prayers;

/** The home screen: the start, today's date and entry, the menu, the shortcut and back to exit. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {
    private static final String CALENDAR = "Q0FMRTI0LjIwMjQxMjE1";
    private final Context context = RuntimeEnvironment.getApplication();
    private final Date now = new Date();

    private Main start() {
        return Robolectric.buildActivity(Main.class).setup().get();
    }

    /** Makes today's calendar row (none for a null title), so no test relies on the shipped data. */
    private void today(String title) {
        // Uses cross "1" and fasting "2", which keep both icons visible.
        today(title, "1", "2");
    }

    private void today(String title, String cross, String fasting) {
        new BibleRepository(context, CALENDAR); // puts the database in place
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now);
        // One table per year: 2025-03-05 goes to calendar_2025.
        String table = "calendar_" + day.substring(0, 4);
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath(CALENDAR).getPath(), null, 0);
        // Created when missing, so a year absent from the shipped data still works.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (id INTEGER PRIMARY KEY, date TEXT, month_day TEXT, "
                + "week_day TEXT, celebration TEXT, bible_texts TEXT, cross TEXT, fasting TEXT)");
        // Removing the date first leaves at most one row for today, the one inserted below.
        db.execSQL("DELETE FROM " + table + " WHERE date = ?", new Object[] {day});
        if (title != null) {
            db.execSQL("INSERT INTO " + table + " (date, celebration, cross, fasting) VALUES (?, ?, ?, ?)", new Object[] {day, title, cross, fasting});
        }
        db.close();
    }

    @Test
    public void startShowsTodayAndEachButtonOpensItsScreen() {
        today("Sf. Ierarh <b>Nectarie</b>");
        Main main = start();
        assertEquals(1, shadowOf(main).getLastRequestedPermission().requestCode);
        // The markup is removed from the stored title, leaving plain text.
        assertEquals("Sf. Ierarh Nectarie", main.binding.messageText.getText().toString());
        assertEquals(View.VISIBLE, main.binding.categoryIcon.getVisibility());

        View[] views = {main.binding.firstButton, main.binding.secondButton, main.binding.thirdButton, main.binding.fourthButton,
                main.binding.fifthButton, main.binding.sixthButton, main.binding.actionLayout, main.binding.seventhButton};
        Class<?>[] screens = {Prayers.class, Bible.class, CalendarOrthodox.class, Ordinances.class, Feasts.class,
                RandomVerse.class, CalendarOrthodox.class, Settings.class};
        // The views and screens arrays pair by index; the action layout opens the calendar like
        // the third button.
        for (int i = 0; i < views.length; i++) {
            views[i].performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        assertTrue(main.isFinishing()); // Settings replaces the home screen
    }

    @Test
    public void dateIsCapitalisedOnceInTheAppLanguage() {
        context.getSharedPreferences("ro.priravik.indrumarcrestinortodox_pref", 0).edit().putString("KEY_LANGUAGE", "en").commit();
        String english = new SimpleDateFormat("EEEE, dd MMMM yyyy", Locale.ENGLISH).format(now); // "Monday, 03 March 2025"
        // Only the first character keeps its case, so "Monday, 03 March 2025" is expected as
        // "Monday, 03 march 2025".
        assertEquals(english.charAt(0) + english.substring(1).toLowerCase(Locale.ROOT), start().binding.dateText.getText().toString());
    }

    @Test
    public void titleOver140CharactersIsCut() {
        today("<b>" + "A".repeat(97) + "</b>" + "B".repeat(100)); // 204 characters, tags included
        // The limit counts the raw text: the 3 + 97 + 4 characters of tags and letters plus 36 "B"
        // make 140. With the tags removed, 133 characters remain, followed by "...".
        assertEquals("A".repeat(97) + "B".repeat(36) + "...", start().binding.messageText.getText().toString());
    }

    @Test
    public void dayWithoutEntryKeepsTheLaidOutBadges() {
        // No row: the message is empty and the badges keep the visibility set in the layout.
        today(null);
        Main main = start();
        assertEquals("", main.binding.messageText.getText().toString());
        for (View badge : new View[] {main.binding.badgeImage, main.binding.statusIcon, main.binding.categoryIcon}) {
            assertEquals(View.VISIBLE, badge.getVisibility());
        }
    }

    @Test
    public void aReturnOnADayWithIconsShowsThoseAnEarlierDayHid() {
        // Empty cross and fasting values hide the status and category icons; the row is then
        // replaced and the screen must show them again after a return.
        today("Zi", "", "");
        ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
        assertEquals(View.GONE, controller.get().binding.statusIcon.getVisibility());
        assertEquals(View.GONE, controller.get().binding.categoryIcon.getVisibility());
        today("Post", "2", "1");
        controller.pause().stop().restart().start().resume();
        assertEquals(View.VISIBLE, controller.get().binding.statusIcon.getVisibility());
        assertEquals(View.VISIBLE, controller.get().binding.categoryIcon.getVisibility());
    }

    @Test
    public void shortcutIsPinnedOnlyOnce() {
        start();
        ShortcutManager shortcuts = context.getSystemService(ShortcutManager.class);
        assertEquals(1, shortcuts.getPinnedShortcuts().size());
        // Disabled, a pinned shortcut stays listed, and a second request would list it again.
        shortcuts.disableShortcuts(Collections.singletonList(shortcuts.getPinnedShortcuts().get(0).getId()));
        // The second start must not pin the shortcut again, so the count stays at one.
        start();
        assertEquals(1, shortcuts.getPinnedShortcuts().size());
    }

    @Test
    public void backTwiceWithinTheDelayExits() {
        Main main = start();
        main.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(main.isFinishing());
        // Three seconds let the exit delay pass, so the next press counts as a first press again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the delay ends: disarmed
        main.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(main.isFinishing());
        main.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(main.isFinishing());
    }
}
