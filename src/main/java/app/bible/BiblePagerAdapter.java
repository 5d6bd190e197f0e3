/*
 * Supplies one BiblePageFragment per page to a ViewPager2, passing book id, book name, chapter id,
 * font size and a zero bottom margin as fragment arguments. The caller sets bookId, bookName,
 * chapterCount and chapterOffset. chapterCount is the page count, so the pager shows no pages
 * until it is set.
 */
package app.bible;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import ro.priravik.indrumarcrestinortodox.biblie.Bible;

public final class BiblePagerAdapter extends FragmentStateAdapter {

    public final float fontSize;
    public int chapterId;
    public int chapterOffset;
    public int chapterCount;
    public int bookId;
    public String bookName;

    public BiblePagerAdapter(Bible bible) {
        super(bible);
        this.bookName = "";
        // The font size is read once from the app preferences, defaulting to 14, so a later change
        // is only picked up by a new adapter.
        this.fontSize = bible.getSharedPreferences("ro.priravik.indrumarcrestinortodox_pref", Context.MODE_PRIVATE).getFloat("KEY_FONT_SIZE", 14.0f);
    }

    @Override // androidx.viewpager2.adapter.FragmentStateAdapter
    public final int getItemCount() {
        return this.chapterCount;
    }

    @Override // androidx.viewpager2.adapter.FragmentStateAdapter
    public final Fragment createFragment(int position) {
        // With chapterOffset 1, position 0 yields chapter_id 1, numbering chapters from one. Any
        // other offset value passes the position through unchanged. chapterId is overwritten on
        // every call, so it holds the id of the most recently created page.
        this.chapterId = position;
        if (this.chapterOffset == 1) {
            this.chapterId = position + 1;
        }
        Fragment fragment = new BiblePageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("book_id", this.bookId);
        bundle.putInt("page_margin_bottom", 0);
        bundle.putString("book_name", this.bookName);
        bundle.putInt("chapter_id", this.chapterId);
        bundle.putFloat("font_size", this.fontSize);
        fragment.setArguments(bundle);
        return fragment;
    }
}
