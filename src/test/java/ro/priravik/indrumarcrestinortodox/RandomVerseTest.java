/*
 * Checks the random verse screen against the Bible database. The helper parses the location line
 * and compares the book name, chapter title and verse text with what BibleRepository returns for
 * those numbers. The tests press the button for new verses, open the shown verse in the Bible
 * screen, close the screen, and empty the verses table.
 */
package ro.priravik.indrumarcrestinortodox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.core.BibleRepository;
import ro.priravik.indrumarcrestinortodox.biblie.Bible;
import ro.priravik.indrumarcrestinortodox.biblie.BibleTest;

/** Random verse: a verse of the database, another one, open it in the Bible, close. */
@RunWith(RobolectricTestRunner.class)
public class RandomVerseTest {

    /** Checks "<book> b:c:v", the title and the verse against the database; returns {b, c}. */
    private static int[] assertVerseOfTheDatabase(RandomVerse screen) {
        // The greedy name group backtracks so the last three numbers bind: "<name> 2:3:4" gives
        // book 2, chapter 3, verse 4.
        Matcher location = Pattern.compile("(.+) (\\d+):(\\d+):(\\d+)")
                .matcher(screen.binding.locationText.getText().toString());
        assertTrue(location.matches());
        int book = Integer.parseInt(location.group(2));
        int chapter = Integer.parseInt(location.group(3));
        int verse = Integer.parseInt(location.group(4));
        BibleRepository db = new BibleRepository(screen, BibleTest.BIBLE);
        // The numbers are 1-based, so book b is list index b - 1 and verse v is index v - 1.
        assertEquals(db.getBookNames(false).get(book - 1), location.group(1));
        assertEquals(db.getChapterName(book, chapter), screen.binding.titleText.getText().toString());
        assertEquals(db.getVerses(book, chapter).verses.get(verse - 1), screen.binding.verseText.getText().toString());
        return new int[] {book, chapter};
    }

    @Test
    public void showsAVerseAnotherOneAndOpensItInTheBible() {
        RandomVerse screen = Robolectric.buildActivity(RandomVerse.class).setup().get();
        int[] place = assertVerseOfTheDatabase(screen);
        // Each of five more presses must show a verse of the database; place keeps the last one.
        for (int i = 0; i < 5; i++) {
            screen.binding.button.performClick();
            place = assertVerseOfTheDatabase(screen);
        }

        screen.binding.verseText.performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(Bible.class.getName(), intent.getComponent().getClassName());
        // The extras are 0-based, so book 2, chapter 3 are passed as 1 and 2.
        assertEquals(place[0] - 1, intent.getIntExtra("SAVE.BIBLE.BOOK_ID", -1));
        assertEquals(place[1] - 1, intent.getIntExtra("SAVE.BIBLE.CHAPTER_ID", -1));
        BibleTest.assertShowsChapter(Robolectric.buildActivity(Bible.class, intent).setup().get(), place[0], place[1]);

        screen.binding.image.performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void everyBookCanComeUp() {
        RandomVerse screen = Robolectric.buildActivity(RandomVerse.class).setup().get();
        Set<Integer> books = new HashSet<>();
        // Passes only if the 100 draws reach every book the repository lists.
        for (int i = 0; i < 100; i++) {
            screen.binding.button.performClick();
            books.add(assertVerseOfTheDatabase(screen)[0]);
        }
        assertEquals(new BibleRepository(screen, BibleTest.BIBLE).getBookNames(false).size(), books.size());
    }

    @Test
    public void booksWithoutChaptersShowTheError() {
        // Deleting all verses leaves books without chapters, so the screen shows the missing data
        // toast.
        BibleTest.changeStoredBible(RuntimeEnvironment.getApplication(), "DELETE FROM verses");
        RandomVerse screen = Robolectric.buildActivity(RandomVerse.class).setup().get();
        assertEquals(screen.getString(R.string.err_data_missing), ShadowToast.getTextOfLatestToast());
    }
}
