package callbacks;

import androidx.viewpager2.widget.ViewPager2;

import app.bible.BiblePagerAdapter;
import ro.priravik.artools.widget.ArDropDownList;
import ro.priravik.indrumarcrestinortodox.biblie.Bible;

/** A chapter page was shown in the Bible pager: the activity's chapter and the chapter list follow. */
public final class MyPageChangeCallback extends ViewPager2.OnPageChangeCallback {
    public final Bible bible;
    public final BiblePagerAdapter adapter;

    public MyPageChangeCallback(Bible bible, BiblePagerAdapter adapter) {
        this.bible = bible;
        this.adapter = adapter;
    }

    @Override
    public void onPageSelected(int position) {
        bible.chapterId = position;
        ((ArDropDownList) bible.bibleBinding.chapterList).setSelectedItem(position);
    }
}
