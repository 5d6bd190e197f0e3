/*
 * Before each test, stores this year's ordinances and legal holiday rows in the calendar database
 * and sets font size 20. Each test then opens the rules or the holidays screen and checks the
 * title with the year, the body with its HTML rendered as text, and the text size. It also checks
 * that the back button finishes the screen.
 */
package ro.priravik.indrumarcrestinortodox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.TypedValue;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

import database.DatabaseHelper;

/** Church rules and legal holidays: this year's text from the calendar database, and back. */
@RunWith(RobolectricTestRunner.class)
public class YearTextScreensTest {
    private static final String CALENDAR = "Q0FMRTI0LjIwMjQxMjE1";
    private final Context context = RuntimeEnvironment.getApplication();
    private final int year = Calendar.getInstance().get(Calendar.YEAR);

    @Before
    public void storeThisYearsTexts() {
        // Constructing the helper puts the database file in place before it is opened directly.
        new DatabaseHelper(context, CALENDAR);
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath(CALENDAR).getPath(), null, 0);
        // Rows for this year are removed first, so the two inserted rows (kind, year, HTML) are
        // the only ones.
        db.execSQL("DELETE FROM ordinances WHERE year = ?", new Object[] {year});
        db.execSQL("INSERT INTO ordinances VALUES ('ordinances', ?, '<p>Post <b>sec</b></p>')", new Object[] {year});
        db.execSQL("INSERT INTO ordinances VALUES ('legal_holidays', ?, '<ul><li>1 mai</li></ul>')", new Object[] {year});
        db.close();
        // commit writes synchronously, so the size is stored before the screens read it.
        context.getSharedPreferences("ro.priravik.indrumarcrestinortodox_pref", 0).edit().putFloat("KEY_FONT_SIZE", 20f).commit();
    }

    private static void assertSize20(TextView text) {
        // 20 sp converted to pixels with the display metrics; the text size must match within
        // 0.01.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20f, text.getResources().getDisplayMetrics());
        assertEquals(px, text.getTextSize(), 0.01f);
    }

    @Test
    public void ordinancesShowThisYearsRulesAndBackCloses() {
        Ordinances screen = Robolectric.buildActivity(Ordinances.class).setup().get();
        assertEquals("Rânduieli Bisericești " + year, screen.ordinancesLayout.titleText.getText().toString());
        // The paragraph is rendered without tags, and trim drops the whitespace it adds around the
        // text.
        assertEquals("Post sec", screen.ordinancesLayout.bodyText.getText().toString().trim());
        assertSize20(screen.ordinancesLayout.bodyText);
        screen.ordinancesLayout.backButton.performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void feastsShowThisYearsHolidaysAndBackCloses() {
        Feasts screen = Robolectric.buildActivity(Feasts.class).setup().get();
        assertEquals("Sărbători legale " + year, screen.feastsLayout.title.getText().toString());
        assertEquals("1 mai", screen.feastsLayout.content.getText().toString().trim());
        assertSize20(screen.feastsLayout.content);
        screen.feastsLayout.backButton.performClick();
        assertTrue(screen.isFinishing());
    }
}
