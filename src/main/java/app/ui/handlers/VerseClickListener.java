/*
 * Handles three controls on the random-verse screen, chosen by a fixed mode. Mode 0 shows another
 * random verse, 1 opens the Bible screen at the current position, and any other value closes the
 * screen.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;

import ro.priravik.indrumarcrestinortodox.RandomVerse;
import ro.priravik.indrumarcrestinortodox.biblie.Bible;

public final class VerseClickListener implements View.OnClickListener {
    public final int option;
    public final RandomVerse verseActivity;

    public VerseClickListener(final RandomVerse activity, final int mode) {
        option = mode;
        verseActivity = activity;
    }

    @Override
    public final void onClick(final View v) {
        switch (option) {
            case 0: {
                verseActivity.showRandomVerse();
                return;
            }
            case 1: {
                // The Bible screen receives one less than chapterNumber as its book id and
                // verseNumber as its chapter id. For example, chapterNumber 5 and verseNumber 3
                // send book 4, chapter 3.
                int bookId = verseActivity.chapterNumber - 1;
                int chapterId = verseActivity.verseNumber;
                final Intent intent = new Intent(verseActivity, Bible.class);
                intent.putExtra("SAVE.BIBLE.BOOK_ID", bookId);
                intent.putExtra("SAVE.BIBLE.CHAPTER_ID", chapterId);
                verseActivity.startActivity(intent);
                return;
            }
            default: {
                verseActivity.finish();
            }
        }
    }
}
