package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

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
        assertEquals(1, (int) chapters.get(0));
        ChapterText chapter = bible.getVerses(1, 2);
        assertEquals(bible.getChapterName(1, 2), chapter.chapterName);
        assertFalse(chapter.chapterName.isEmpty());
        assertFalse(chapter.verses.isEmpty());
    }

    @Test
    public void calendarDayAndOrdinance() {
        BibleRepository calendar = new BibleRepository(context, "Q0FMRTI0LjIwMjQxMjE1");
        DayInfo day = calendar.getCalendarDay(new GregorianCalendar(2025, 2, 5).getTime());
        assertNotNull(day);
        assertEquals(5, day.date.get(java.util.Calendar.DAY_OF_MONTH));
        assertFalse(day.title.isEmpty());
        assertFalse(calendar.getOrdinance(0, "2026").isEmpty());
        assertFalse(calendar.getOrdinance(1, "2026").isEmpty());
        assertEquals("", calendar.getOrdinance(0, "1999"));
    }
}
