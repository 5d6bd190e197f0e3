/*
 * Exercises the repository over two shipped database files under Robolectric. The first two tests
 * read books, chapters and verses, then a calendar day and yearly ordinances. The last two drive
 * checkVersion against a stored version value. Each test builds its own repository, and the
 * rebuild test opens the same file at the context's database path directly with SQLiteDatabase.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.GregorianCalendar;

import app.calendar.DayInfo;
import model.ChapterText;

/** The shipped databases, read through the app's repository. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void bibleBooksChaptersAndVerses() {
        BibleRepository bible = new BibleRepository(context, "MDBCQk9SLjIwMjQxMjE1");
        ArrayList<String> books = bible.getBookNames(false);
        assertTrue(books.size() > 1);
        ArrayList<Integer> chapters = bible.getChapterNumbers(1);
        // Chapter numbers are 1-based, so the first chapter listed for book 1 is 1.
        assertEquals(1, (int) chapters.get(0));
        // Book 1, chapter 2; the chapter name carried by the verses must equal what getChapterName
        // returns for the same pair.
        ChapterText chapter = bible.getVerses(1, 2);
        assertEquals(bible.getChapterName(1, 2), chapter.chapterName);
        assertFalse(chapter.chapterName.isEmpty());
        assertFalse(chapter.verses.isEmpty());
    }

    @Test
    public void calendarDayAndOrdinance() {
        BibleRepository calendar = new BibleRepository(context, "Q0FMRTI0LjIwMjQxMjE1");
        // GregorianCalendar months are zero-based, so month 2 is March and the day asked for is 5
        // March 2025; the returned day must keep day of month 5.
        DayInfo day = calendar.getCalendarDay(new GregorianCalendar(2025, 2, 5).getTime());
        assertNotNull(day);
        assertEquals(5, day.date.get(java.util.Calendar.DAY_OF_MONTH));
        assertFalse(day.title.isEmpty());
        // getOrdinance takes an index and a year as text; both index 0 and 1 have text for "2026",
        // while a year with no row gives the empty string, not null.
        assertFalse(calendar.getOrdinance(0, "2026").isEmpty());
        assertFalse(calendar.getOrdinance(1, "2026").isEmpty());
        assertEquals("", calendar.getOrdinance(0, "1999"));
    }

    @Test
    public void checkVersionRebuildsAnOutdatedDatabase() {
        String name = "MDBCQk9SLjIwMjQxMjE1";
        BibleRepository bible = new BibleRepository(context, name);
        SQLiteDatabase stored = SQLiteDatabase.openDatabase(context.getDatabasePath(name).getPath(), null, 0);
        // Writes an older last_updated value straight into the file, so the next assertion shows
        // that getVersion reads the stored table.
        stored.execSQL("UPDATE version SET value = 20200101 WHERE parameter = 'last_updated'");
        stored.close();
        assertEquals(20200101, bible.getVersion());

        // The stored 20200101 is older than 20241215, so the database is rebuilt: the version then
        // reads 20241215 and a toast built from the database name and new version is shown.
        bible.checkVersion(20241215);

        assertEquals(20241215, bible.getVersion());
        assertEquals(context.getString(0x7f110060, name, 20241215), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void checkVersionLeavesACurrentDatabase() {
        // A fresh copy already at 20241215 is left as it is, so no toast at all is raised.
        new BibleRepository(context, "MDBCQk9SLjIwMjQxMjE1").checkVersion(20241215);
        assertEquals(null, ShadowToast.getLatestToast());
    }
}
