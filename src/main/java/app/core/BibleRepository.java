/*
 * Reads Bible book names, chapters, verses, ordinance texts and per-year calendar rows from a
 * DatabaseHelper. Each lookup builds an SQL string, runs it through rawQuery and copies either the
 * first row or every row into Java values. Every query method stores its cursor in the shared
 * cursor field and then calls closeQuery. closeQuery closes that cursor and the helper and clears
 * isOpen, so a later openDatabase call reopens the helper. getVersion and checkVersion compare a
 * stored version row with an expected number and make the helper rebuild the database on a
 * mismatch or an error.
 */
package app.core;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import app.calendar.DayInfo;
import database.DatabaseHelper;
import model.ChapterText;
import ro.priravik.indrumarcrestinortodox.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

/*
 * Database access for books, chapters, verses, ordinances and calendar days.
 * The other constructors reuse the same untyped fields for a tooltip window,
 * a provider-backed factory and a user value store.
 */
public final class BibleRepository {
    /**
     * The Context in the database constructor; the window constructor stores its Context here too.
     */
    public final Object context;
    /**
     * The database name String in the database constructor; the inflated root View in the window
     * constructor.
     */
    public final Object dbName;
    /**
     * The Locale used by both date formatters; in the window constructor it holds a TextView found
     * inside the inflated view.
     */
    public Object locale;
    /**
     * The DatabaseHelper that runs every query; in the window constructor it holds
     * WindowManager.LayoutParams.
     */
    public final Object database;
    /**
     * The cursor of the most recent query, which closeQuery closes; in the window constructor it
     * holds a Rect.
     */
    public Object cursor;
    /**
     * A yyyy-MM-dd formatter, used both to build calendar queries and to parse returned date
     * columns; an int[2] in the window constructor.
     */
    public final Object dateFormat;
    /**
     * A yyyy formatter whose output picks the per-year calendar table; an int[2] in the window
     * constructor.
     */
    public final Object yearFormat;

    public BibleRepository(Context ctx, String dbName) {
        context = ctx;
        this.dbName = dbName;
        // Uses the first configured locale and falls back to a Locale built from the shown string
        // when that is null.
        Locale locale = ctx.getResources().getConfiguration().getLocales().get(0);
        if (locale == null) {
            locale = new Locale("en_US");
        }
        this.locale = locale;
        database = new DatabaseHelper(ctx, dbName);
        // Both formatters share the resolved locale, so the table name, the date text in queries
        // and the parsing of date columns all follow it.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", locale);
        yearFormat = new SimpleDateFormat("yyyy", locale);
    }

    /**
     * Returns 0 when the cursor lacks the named column, so a missing column reads the first column
     * instead of passing -1 to a getter.
     */
    public static int columnIndex(Cursor cursor, String columnName) {
        if (cursor.getColumnIndex(columnName) == -1) {
            return 0;
        }
        return cursor.getColumnIndex(columnName);
    }

    /**
     * Finishes every query: closes the stored cursor when there is one, then closes the helper and
     * marks it not open so that openDatabase reopens it.
     */
    public void closeQuery() {
        Cursor cursor = (Cursor) this.cursor;
        if (cursor != null) {
            cursor.close();
        }
        DatabaseHelper helper = (DatabaseHelper) this.database;
        helper.close();
        helper.isOpen = false;
    }

    /**
     * Returns chapter_name from the first row matching the book and chapter, or an empty string
     * when the cursor is null or has no rows.
     */
    public String getChapterName(int number, int chapter) {
        String query = "SELECT chapter_name FROM chapters WHERE book_id = '" + number + "' AND chapter_id = '" + chapter + "'";
        Cursor cursor = ((DatabaseHelper) database).rawQuery(query);
        this.cursor = cursor;
        String string = "";
        if (cursor != null && cursor.moveToFirst()) {
            string = cursor.getString(columnIndex(cursor, "chapter_name"));
        }
        closeQuery();
        return string;
    }

    /**
     * shortName true reads book_name_short, false reads book_name, in id order. The counter i
     * always equals the list size, so add(i, ...) appends. An empty result gives an empty list.
     */
    public ArrayList<String> getBookNames(boolean shortName) {
        ArrayList<String> arrayList = new ArrayList<>();
        String columnName = shortName ? "book_name_short" : "book_name";
        String query = "SELECT id, " + columnName + " FROM books ORDER BY id";
        Cursor cursor = ((DatabaseHelper) database).rawQuery(query);
        this.cursor = cursor;
        if (cursor != null && cursor.moveToFirst()) {
            int i = 0;
            while (!cursor.isAfterLast()) {
                arrayList.add(i, cursor.getString(columnIndex(cursor, columnName)));
                i++;
                cursor.moveToNext();
            }
        }
        closeQuery();
        return arrayList;
    }

    /**
     * bookId and chapterName start as 1 and empty, then take the given number and getChapterName's
     * result. verses receives the verse column of every matching row in the order the query
     * returns them.
     */
    public ChapterText getVerses(int number, int chapter) {
        ChapterText verses = new ChapterText();
        verses.bookId = 1;
        verses.chapterName = "";
        verses.verses = new ArrayList<>();
        String query = "SELECT book_name FROM books WHERE id = '" + number + "'";
        DatabaseHelper helper = (DatabaseHelper) this.database;
        Cursor cursor = helper.rawQuery(query);
        this.cursor = cursor;
        if (cursor != null && cursor.moveToFirst()) {
            cursor.getString(columnIndex(cursor, "book_name"));
        }
        closeQuery();
        verses.bookId = number;
        // getChapterName runs and closes its own query, so this.cursor is replaced at each step
        // and closeQuery always sees the current cursor.
        verses.chapterName = getChapterName(number, chapter);
        String query2 = "SELECT verse_id, verse FROM verses WHERE book_id = '" + verses.bookId + "' AND chapter_id = " + chapter;
        Cursor cursor2 = helper.rawQuery(query2);
        this.cursor = cursor2;
        if (cursor2 != null && cursor2.moveToFirst()) {
            while (!cursor2.isAfterLast()) {
                ((ArrayList) verses.verses).add(cursor2.getString(columnIndex(cursor2, "verse")));
                cursor2.moveToNext();
            }
        }
        closeQuery();
        return verses;
    }

    /**
     * Reads chapter_id from every verse row of the book, so a chapter appears once per verse, then
     * removes duplicates through a HashSet. Example: rows 1, 1, 2 yield a two-element list holding
     * 1 and 2, in the set's iteration order rather than row order.
     */
    public ArrayList<Integer> getChapterNumbers(int number) {
        ArrayList<Integer> arrayList = new ArrayList<>();
        String query = "SELECT chapter_id FROM verses WHERE book_id = '" + number + "'";
        Cursor cursor = ((DatabaseHelper) database).rawQuery(query);
        this.cursor = cursor;
        if (cursor != null && cursor.moveToFirst()) {
            int i = 0;
            while (!cursor.isAfterLast()) {
                arrayList.add(i, Integer.valueOf(cursor.getInt(columnIndex(cursor, "chapter_id"))));
                i++;
                cursor.moveToNext();
            }
        }
        closeQuery();
        Set hashSet = new HashSet<>(arrayList);
        return new ArrayList<>(hashSet);
    }

    /**
     * Returns the value column of the version row whose parameter is last_updated, or -1 when no
     * row matches. On any exception it sets needsUpdate, calls createDatabase and still returns
     * -1.
     */
    public int getVersion() {
        DatabaseHelper helper = (DatabaseHelper) this.database;
        int version = -1;
        try {
            // Formats to SELECT * FROM version WHERE parameter = 'last_updated'; Arrays.copyOf
            // passes the same three arguments through.
            String query = String.format("SELECT * FROM %s WHERE %s = '%s'",
                    Arrays.copyOf(new Object[]{"version", "parameter", "last_updated"}, 3));
            Cursor cursor = helper.rawQuery(query);
            this.cursor = cursor;
            if (cursor != null && cursor.moveToFirst()) {
                version = cursor.getInt(cursor.getColumnIndex("value"));
            }
            closeQuery();
            return version;
        } catch (Exception e) {
            e.printStackTrace();
            helper.needsUpdate = true;
            helper.createDatabase();
            return version;
        }
    }

    /**
     * number 0 selects category ordinances and any other number selects legal_holidays.
     * sqlEscapeString quotes the year and escapes any quotes inside it. Returns the first row's
     * text, or an empty string.
     */
    public String getOrdinance(int number, String year) {
        String query = "SELECT text FROM ordinances WHERE category = '" + (number == 0 ? "ordinances" : "legal_holidays")
                + "' AND year = " + DatabaseUtils.sqlEscapeString(String.valueOf(year));
        Cursor cursor = ((DatabaseHelper) database).rawQuery(query);
        this.cursor = cursor;
        String string = "";
        if (cursor != null && cursor.moveToFirst()) {
            string = cursor.getString(columnIndex(cursor, "text"));
        }
        closeQuery();
        return string;
    }

    /**
     * Queries the table named calendar_ plus the formatted year of date, matching rows whose date
     * equals the yyyy-MM-dd text, and maps the first row into a DayInfo with a parsed Calendar.
     * Returns null when no row matches.
     */
    public DayInfo getCalendarDay(Date date) {
        DayInfo day = null;
        try {
            Cursor cursor = ((DatabaseHelper) database)
                    .rawQuery("SELECT * FROM calendar_" + ((SimpleDateFormat) yearFormat).format(date) + " WHERE date = date('"
                    + ((SimpleDateFormat) dateFormat).format(date) + "')");
            this.cursor = cursor;
            if (cursor != null && cursor.moveToFirst()) {
                String id = cursor.getString(columnIndex(cursor, "id"));
                String dateString = cursor.getString(columnIndex(cursor, "date"));
                Calendar calendar = parseDate(dateString);
                String monthDay = cursor.getString(columnIndex(cursor, "month_day"));
                String weekDay = cursor.getString(columnIndex(cursor, "week_day"));
                String celebration = cursor.getString(columnIndex(cursor, "celebration"));
                String bibleTexts = cursor.getString(columnIndex(cursor, "bible_texts"));
                String cross = cursor.getString(columnIndex(cursor, "cross"));
                String fasting = cursor.getString(columnIndex(cursor, "fasting"));
                day = new DayInfo(id, calendar, monthDay, weekDay, celebration, bibleTexts, cross, fasting);
            }
            closeQuery();
            return day;
        } catch (Exception e) {
            String dbName = (String) this.dbName;
            Context context = (Context) this.context;
            new BibleRepository(context, dbName).checkVersion(20241215);
            return day;
        }
    }

    /**
     * Reopens the helper only while isOpen is false, which closeQuery sets, so repeated calls
     * leave an open helper alone.
     */
    public void openDatabase() {
        DatabaseHelper helper = (DatabaseHelper) this.database;
        if (!helper.isOpen) {
            helper.openDatabase();
        }
    }

    /**
     * On a ParseException it prints the trace and returns the Calendar unchanged, so a malformed
     * date string yields the current time rather than null.
     */
    public Calendar parseDate(String dateString) {
        Calendar calendar = Calendar.getInstance();
        try {
            Date dateParse = ((SimpleDateFormat) dateFormat).parse(dateString);
            Objects.requireNonNull(dateParse);
            calendar.setTime(dateParse);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return calendar;
    }

    /**
     * A mismatch, including the -1 that getVersion returns on error, forces a rebuild through
     * needsUpdate and createDatabase. It then reads the version again and shows a short toast that
     * formats database_updated with the name and the new version.
     */
    public void checkVersion(int currentVersion) {
        if (getVersion() != currentVersion) {
            DatabaseHelper helper = (DatabaseHelper) this.database;
            helper.needsUpdate = true;
            helper.createDatabase();
            Context context = (Context) this.context;
            String string = context.getString(R.string.database_updated);
            Integer version = getVersion();
            Object[] args = new Object[]{(String) dbName, version};
            Toast.makeText(context, String.format(string, Arrays.copyOf(args, 2)), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fills the shared fields for a window instead of a database. database gets layout parameters
     * for a translucent, non-focusable, non-touchable sub-panel sized to its content, dbName gets
     * the inflated layout and locale gets a TextView from it. The query methods cast these fields
     * to other types, so calling them on such an instance fails with a ClassCastException.
     */
    public BibleRepository(Context context) {
        database = new WindowManager.LayoutParams();
        cursor = new Rect();
        dateFormat = new int[2];
        yearFormat = new int[2];
        this.context = context;
        dbName = LayoutInflater.from(context).inflate(2131492891, null);
        locale = (TextView) ((View) dbName).findViewById(2131296593);
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) database;
        params.setTitle(BibleRepository.class.getSimpleName());
        params.packageName = context.getPackageName();
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.format = PixelFormat.TRANSLUCENT;
        params.windowAnimations = 2131886084;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
    }
}
