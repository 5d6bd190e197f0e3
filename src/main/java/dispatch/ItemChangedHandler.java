package dispatch;

import listeners.OnItemChangedListener;
import ro.priravik.artools.widget.ArDropDownList;
import ro.priravik.indrumarcrestinortodox.biblie.Bible;

/**
 * Mode 13: a book was picked in the Bible screen's book list; its chapters are loaded and the
 * chapter list starts again at the first chapter.
 */
public final class ItemChangedHandler implements OnItemChangedListener<ArDropDownList, Integer> {
    public final int mode;
    public final Object target;

    public ItemChangedHandler(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onItemChanged(Integer position, String name) {
        ((Bible) target).loadChapter(position, Bible.DEFAULT_ID);
    }
}
