package binding;

import android.widget.Button;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import ro.priravik.artools.widget.ArDropDownList;

/** Views of the Bible screen (layout activity_bible), filled in by Bible.onCreate. */
public final class BibleBinding {
    public ViewPager2 pager;
    public ArDropDownList bookList;
    /** The back image: saves the place and closes. */
    public ImageView image;
    /** The read button. */
    public Button button;
    public ArDropDownList chapterList;
    /** The reload image. */
    public ImageView actionImage;
    /** The selection layer (pickers and read button), shown while no chapter is read. */
    public ConstraintLayout loadingLayout;
    /** The reading layer (pager and arrows). */
    public ConstraintLayout contentLayout;
    public ImageView leftImage;
    public ImageView rightImage;
}
