/*
 * Click handler whose action code selects a behaviour on a Bible screen. Action 0 saves the
 * current page's scroll and position, detaches the pager adapter and clicks bibleBinding.button.
 * Actions 1 and 2 move the pager one page forward or back. Any other value persists book, chapter
 * and scroll, then closes the activity. It writes chapterId and chapterScroll straight onto the
 * Bible instance, so the default branch saves whatever earlier clicks left there.
 */
package app.bible;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import ro.priravik.artools.widget.ArDropDownList;
import ro.priravik.indrumarcrestinortodox.biblie.Bible;

public final class BibleNavigationListener implements View.OnClickListener {
    public final int action;
    public final Bible bible;

    public BibleNavigationListener(Bible bible, int action) {
        this.action = action;
        this.bible = bible;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Bible bible = this.bible;
        switch (this.action) {
            case 0:
                // "f" plus the position is the tag FragmentStateAdapter gives its fragments when
                // item ids equal positions. If that page is not attached, fragment is null and the
                // previous chapterScroll is kept.
                Fragment fragment = bible.getSupportFragmentManager().findFragmentByTag("f" + ((ViewPager2) bible.bibleBinding.pager).getCurrentItem());
                if (fragment != null) {
                    bible.chapterScroll = ((BiblePageFragment) fragment).biblePageLayout.scrollView.getScrollY();
                }
                // The position is captured before setAdapter(null) removes the pages, and it is
                // also shown as the selected entry in the chapter list.
                bible.chapterId = ((ViewPager2) bible.bibleBinding.pager).getCurrentItem();
                ((ArDropDownList) bible.bibleBinding.chapterList).setSelectedItem(bible.chapterId);
                ((ViewPager2) bible.bibleBinding.pager).setAdapter(null);
                ((ViewPager2) bible.bibleBinding.pager).clearDisappearingChildren();
                ((Button) bible.bibleBinding.button).performClick();
                break;
            case 1:
                // chapterId holds the page index the pager shows after the move (it stops at
                // either end), not the chapter number.
                bible.chapterId = ((ViewPager2) bible.bibleBinding.pager).getCurrentItem() + 1;
                ((ViewPager2) bible.bibleBinding.pager).setCurrentItem(bible.chapterId);
                bible.chapterId = ((ViewPager2) bible.bibleBinding.pager).getCurrentItem();
                break;
            case 2:
                // Mirrors case 1. On the first page the request is -1, and reading getCurrentItem
                // back leaves chapterId at the position the pager actually shows.
                bible.chapterId = ((ViewPager2) bible.bibleBinding.pager).getCurrentItem() - 1;
                ((ViewPager2) bible.bibleBinding.pager).setCurrentItem(bible.chapterId);
                bible.chapterId = ((ViewPager2) bible.bibleBinding.pager).getCurrentItem();
                break;
            default:
                // commit writes synchronously, so the three values are stored before finish ends
                // the activity.
                SharedPreferences.Editor sharedPreferencesEdit = bible.sharedPreferences.edit();
                sharedPreferencesEdit.putInt("KEY_SAVED_BOOK_ID", bible.bookId);
                sharedPreferencesEdit.putInt("KEY_SAVED_CHAPTER_ID", bible.chapterId);
                sharedPreferencesEdit.putInt("KEY_SAVED_CHAPTER_SCROLL", bible.chapterScroll);
                sharedPreferencesEdit.commit();
                bible.finish();
                break;
        }
    }
}
