package data;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Locale;

import database.DatabaseHelper;

/**
 * Queries of the prayers screen on the prayer database: the categories of a type and the short
 * titles of a category, each in the order of the rows.
 */
public final class PrayerQueries {
    public Locale locale;
    public DatabaseHelper database;

    /** Categories of the prayers of the given type. */
    public ArrayList<String> getCategories(String type) {
        return query("SELECT category FROM prayers WHERE type = ? GROUP BY category ORDER BY MIN(id)", type);
    }

    /** Short titles of the prayers of the given category. */
    public ArrayList<String> getTitles(String category) {
        return query("SELECT title_short FROM prayers WHERE category = ? GROUP BY title_short ORDER BY MIN(id)", category);
    }

    private ArrayList<String> query(String sql, String value) {
        ArrayList<String> values = new ArrayList<>();
        database.openDatabase();
        try (Cursor cur = database.rawQuery(sql, value)) {
            while (cur.moveToNext()) {
                values.add(cur.getString(0));
            }
        } finally {
            database.close();
        }
        return values;
    }
}
