package selection;

import listeners.OnItemChangedListener;
import ro.priravik.artools.widget.ArDropDownList;
import ro.priravik.indrumarcrestinortodox.biblie.Bible;

/** A chapter was picked in the Bible screen's chapter list: it becomes the chapter to read. */
public final class ChapterChangedListener implements OnItemChangedListener<ArDropDownList, Integer> {
    public final Bible bible;

    public ChapterChangedListener(Bible bible) {
        this.bible = bible;
    }

    @Override
    public void onItemChanged(Integer position, String name) {
        bible.chapterId = position;
    }
}
