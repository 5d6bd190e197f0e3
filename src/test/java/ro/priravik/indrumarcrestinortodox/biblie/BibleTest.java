/*
 * Drives the Bible screen under Robolectric: the book and chapter pickers from the database,
 * reading in the pager, the arrows, reload, the back image that saves the place, and intent
 * extras. Static helpers are shared with other tests. idle runs the main looper so posted loads
 * finish, pick taps a picker and a row, page reads the pager's current page, and changeStoredBible
 * edits the stored file. Picker positions and saved ids are 0-based, while repository and page
 * numbers are 1-based.
 */
package ro.priravik.indrumarcrestinortodox.biblie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.bible.BiblePageFragment;
import app.core.BibleRepository;
import model.ChapterText;
import ro.priravik.artools.widget.ArDropDownList;
import ro.priravik.indrumarcrestinortodox.R;

/** Bible screen: pickers from the database, reading in the pager, arrows, saved place, extras. */
@RunWith(RobolectricTestRunner.class)
public class BibleTest {
    public static final String BIBLE = "MDBCQk9SLjIwMjQxMjE1";
    private final Context context = RuntimeEnvironment.getApplication();
    private final BibleRepository db = new BibleRepository(context, BIBLE);

    public static void idle() {
        // Two seconds of looper time let posted loading finish before anything is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    public static String shown(ArDropDownList list) {
        return list.getVSelectedItemText().getText().toString();
    }

    public static void pick(ArDropDownList list, int position) {
        list.getVSelectedItemText().performClick();
        list.getListView().performItemClick(null, position, position);
        idle();
    }

    /** The text of the chapter page the pager shows. */
    static String page(Bible bible) {
        idle();
        // Finds the shown page by the "f" plus position tag the pager's fragment adapter gives
        // each page.
        BiblePageFragment page = (BiblePageFragment) bible.getSupportFragmentManager()
                .findFragmentByTag("f" + bible.bibleBinding.pager.getCurrentItem());
        // Joins the two texts with "|", for example "Capitolul 3|<name>\n1. ...".
        return page.getBiblePageLayout().chapterView.getText() + "|" + page.getBiblePageLayout().contentView.getText();
    }

    public static void assertShowsChapter(Bible bible, int book, int chapter) {
        ChapterText text = new BibleRepository(bible, BIBLE).getVerses(book, chapter);
        String page = page(bible);
        // For chapter 3 the page starts "Capitolul 3|", then the chapter name and a newline; the
        // verses follow numbered "1. ", "2. ".
        assertTrue(page, page.startsWith("Capitolul " + chapter + "|" + text.chapterName + "\n"));
        assertTrue(page, page.contains("1. " + text.verses.get(0) + "\n2. " + text.verses.get(1)));
    }

    @Test
    public void pickBookAndChapterThenRead() {
        Bible bible = Robolectric.buildActivity(Bible.class).setup().get();
        assertEquals(db.getBookNames(true).get(0), shown(bible.bibleBinding.bookList));
        assertEquals(db.getBookNames(true).size(), bible.bibleBinding.bookList.listArrayAdapter.getCount());
        assertEquals(db.getChapterNumbers(1).size(), bible.bibleBinding.chapterList.listArrayAdapter.getCount());

        // Position 1 is the second book and position 2 is chapter 3, as the shown text "3"
        // confirms.
        pick(bible.bibleBinding.bookList, 1);
        pick(bible.bibleBinding.chapterList, 2);
        assertEquals("3", shown(bible.bibleBinding.chapterList));
        bible.bibleBinding.button.performClick();

        assertEquals(View.VISIBLE, bible.bibleBinding.contentLayout.getVisibility());
        assertShowsChapter(bible, 2, 3);
    }

    @Test
    public void arrowsMoveOneChapterAndBackSavesThePlace() {
        Bible bible = Robolectric.buildActivity(Bible.class).setup().get();
        pick(bible.bibleBinding.bookList, 1);
        bible.bibleBinding.button.performClick();
        idle();
        // The left arrow moves forward: from chapter 1 of the second book to chapter 2, and the
        // chapter picker follows.
        bible.bibleBinding.leftImage.performClick();
        assertShowsChapter(bible, 2, 2);
        assertEquals("2", shown(bible.bibleBinding.chapterList));
        bible.bibleBinding.leftImage.performClick();
        // One step on each arrow returns to the same chapter.
        bible.bibleBinding.rightImage.performClick();
        assertShowsChapter(bible, 2, 2);

        bible.bibleBinding.image.performClick();
        assertTrue(bible.isFinishing());
        SharedPreferences prefs = context.getSharedPreferences("ro.priravik.indrumarcrestinortodox_pref", 0);
        // Saved ids are 0-based: book 2, chapter 2 is stored as 1 and 1.
        assertEquals(1, prefs.getInt("KEY_SAVED_BOOK_ID", -1));
        assertEquals(1, prefs.getInt("KEY_SAVED_CHAPTER_ID", -1));

        Bible again = Robolectric.buildActivity(Bible.class).setup().get();
        // Reopening restores both pickers from the saved place.
        assertEquals(db.getBookNames(true).get(1), shown(again.bibleBinding.bookList));
        assertEquals("2", shown(again.bibleBinding.chapterList));
        again.bibleBinding.button.performClick();
        assertShowsChapter(again, 2, 2);
    }

    @Test
    public void previousAtTheFirstChapterSavesTheChapterShown() {
        Bible bible = Robolectric.buildActivity(Bible.class).setup().get();
        bible.bibleBinding.button.performClick();
        idle();
        // The right arrow goes back, but chapter 1 has none before it, so the saved chapter id
        // stays 0.
        bible.bibleBinding.rightImage.performClick();
        bible.bibleBinding.image.performClick();
        assertEquals(0, context.getSharedPreferences("ro.priravik.indrumarcrestinortodox_pref", 0).getInt("KEY_SAVED_CHAPTER_ID", -1));

        Bible again = Robolectric.buildActivity(Bible.class).setup().get();
        pick(again.bibleBinding.bookList, 1);
        // Picking the second book refills the chapter picker with that book's chapter count.
        assertEquals(db.getChapterNumbers(2).size(), again.bibleBinding.chapterList.listArrayAdapter.getCount());
    }

    @Test
    public void reloadKeepsTheChapter() {
        Bible bible = Robolectric.buildActivity(Bible.class).setup().get();
        // Position 3 is chapter 4 of the first book; the reload image must keep that chapter.
        pick(bible.bibleBinding.chapterList, 3);
        bible.bibleBinding.button.performClick();
        idle();
        bible.bibleBinding.actionImage.performClick();
        assertShowsChapter(bible, 1, 4);
    }

    @Test
    public void extrasOpenThatChapterAtOnce() {
        Intent intent = new Intent(context, Bible.class)
                .putExtra("SAVE.BIBLE.BOOK_ID", 2).putExtra("SAVE.BIBLE.CHAPTER_ID", 1);
        Bible bible = Robolectric.buildActivity(Bible.class, intent).setup().get();
        assertEquals(View.VISIBLE, bible.bibleBinding.contentLayout.getVisibility());
        assertShowsChapter(bible, 3, 2);
    }

    public static void changeStoredBible(Context context, String sql) {
        // Reading the version through a repository makes sure the file exists at the database path
        // before it is opened directly.
        new BibleRepository(context, BIBLE).getVersion();
        SQLiteDatabase stored = SQLiteDatabase.openDatabase(context.getDatabasePath(BIBLE).getPath(), null, 0);
        stored.execSQL(sql);
        stored.close();
    }

    @Test
    public void noBooksShowsTheError() {
        // With no books, both the loading and content layouts stay hidden after the toast.
        changeStoredBible(context, "DELETE FROM books");
        Bible bible = Robolectric.buildActivity(Bible.class).setup().get();
        assertEquals(bible.getString(R.string.err_data_missing), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, bible.bibleBinding.loadingLayout.getVisibility());
        assertEquals(View.GONE, bible.bibleBinding.contentLayout.getVisibility());

        // Clearing toasts makes the next check see only the toast of the screen opened with
        // extras.
        ShadowToast.reset();
        Intent intent = new Intent(context, Bible.class).putExtra("SAVE.BIBLE.BOOK_ID", 2);
        Bible opened = Robolectric.buildActivity(Bible.class, intent).setup().get();
        assertEquals(opened.getString(R.string.err_data_missing), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, opened.bibleBinding.contentLayout.getVisibility());
    }

    @Test
    public void aBookWithoutChaptersShowsTheError() {
        // Book 1 loses its verses: the start toasts, yet picking the second book still fills that
        // book's chapters.
        changeStoredBible(context, "DELETE FROM verses WHERE book_id = 1");
        Bible bible = Robolectric.buildActivity(Bible.class).setup().get();
        assertEquals(bible.getString(R.string.err_data_missing), ShadowToast.getTextOfLatestToast());
        pick(bible.bibleBinding.bookList, 1);
        assertEquals(db.getChapterNumbers(2).size(), bible.bibleBinding.chapterList.listArrayAdapter.getCount());
    }
}
