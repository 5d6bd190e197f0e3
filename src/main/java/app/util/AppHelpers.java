package app.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import java.util.Calendar;

import database.DatabaseHelper;
import storage.SavedPosition;

/**
 * App helpers: the verse of the daily notification, and opening a web page or the app's store page.
 */
public final class AppHelpers {

    /**
     * The verse of the day: the verses in book, chapter and verse order, one a day, starting again
     * after the last. The same day gives the same verse, so the verse a notification shows is the
     * one its open-Bible action opens. An empty verses table gives an empty text at 0:0:0.
     */
    public static SavedPosition verseOfTheDay(Context context) {
        Calendar today = Calendar.getInstance();
        long day = (today.getTimeInMillis() + today.get(Calendar.ZONE_OFFSET) + today.get(Calendar.DST_OFFSET)) / 86400000L;
        DatabaseHelper helper = new DatabaseHelper(context, "MDBCQk9SLjIwMjQxMjE1");
        SavedPosition position = new SavedPosition("", 0, 0, 0);
        Cursor count = helper.rawQuery("SELECT COUNT(*) FROM verses");
        long verses = count.moveToFirst() ? count.getLong(0) : 0;
        count.close();
        if (verses > 0) {
            Cursor cursor = helper.rawQuery("SELECT book_id, chapter_id, verse_id, verse FROM verses"
                    + " ORDER BY book_id, chapter_id, verse_id LIMIT 1 OFFSET ?", String.valueOf(day % verses));
            if (cursor.moveToFirst()) {
                position = new SavedPosition(cursor.getString(3), cursor.getInt(0), cursor.getInt(1), cursor.getInt(2));
            }
            cursor.close();
        }
        helper.close();
        return position;
    }

    /** Opens url in the browser. */
    public static void openWebPage(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Opens the store page of packageName: the store app when there is one, else its web page. */
    public static void openStorePage(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            openWebPage(context, "https://play.google.com/store/apps/details?id=" + packageName);
        }
    }
}
