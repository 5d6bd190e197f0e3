/*
 * Runs one of several click actions chosen by a mode code, casting the untyped target and data to
 * what that mode expects. Mode 0 resets the stored consent deadline and closes an activity, modes
 * 6 and 7 close an activity, and every other mode rebuilds the Bible screen's pager at its current
 * position.
 */
package app.ui;

import android.content.SharedPreferences;
import android.view.View;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import ro.priravik.indrumarcrestinortodox.biblie.Bible;

public final class ActionClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;
    public final Object data;

    public ActionClickListener(int mode, Object target, Object data) {
        this.mode = mode;
        this.target = target;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                ((SharedPreferences.Editor) this.target).putLong("userConsentStatus", 0L).apply();
                ((androidx.appcompat.app.AppCompatActivity) this.data).finish();
                break;
            // Back buttons of the rules and holidays screens: target is the activity to close.
            case 6:
            case 7:
                ((android.app.Activity) this.target).finish();
                break;
            // Every unlisted mode lands here, so target must be a Bible activity and data a list
            // of book names in which bookId is a valid index.
            default:
                Bible activityBible = (Bible) target;
                ArrayList bibleBooks = (ArrayList) data;
                String bookName = (String) bibleBooks.get(activityBible.bookId);
                // Throws NullPointerException if the list holds null at that index.
                Intrinsics.checkNotNullExpressionValue(bookName, "get(...)");
                // Reuses the book, chapter and verse count already stored on the activity, so the
                // pager reopens where it was.
                activityBible.setupPager(activityBible.bookId, activityBible.chapterId, activityBible.verseCount, bookName);
                activityBible.showContent();
                break;
        }
    }
}
