/*
 * Holds the views of one Bible chapter page. The caller finds the views and passes them in, and
 * they are kept in final fields, so a binding keeps the same five views for its whole life.
 * getRoot returns the page's root, which lets ViewBinding users attach it.
 */
package binding;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Binding of a Bible chapter page (layout fragment_bible_page). */
public final class BiblePageBinding implements ViewBinding {
    public final ConstraintLayout root;
    /** Book name. */
    public final TextView bookView;
    /** Chapter title. */
    public final TextView chapterView;
    /** Verses. */
    public final TextView contentView;
    /** Scroll view around the verses. */
    public final ScrollView scrollView;

    public BiblePageBinding(ConstraintLayout root, TextView bookView, TextView chapterView, TextView contentView, ScrollView scrollView) {
        this.root = root;
        this.bookView = bookView;
        this.chapterView = chapterView;
        this.contentView = contentView;
        this.scrollView = scrollView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
