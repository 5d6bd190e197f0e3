/*
 * Inflates the legal holidays screen and finds its back button, title and content, in that order,
 * stopping at the first one that is missing. The constructor is private, so inflate is the only
 * way to build a binding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import ro.priravik.indrumarcrestinortodox.R;

/** Views of the legal holidays screen (layout feasts). */
public final class FeastsBinding {
    public final ConstraintLayout root;
    public final ImageView backButton;
    public final TextView title;
    public final TextView content;

    private FeastsBinding(ConstraintLayout root, ImageView backButton, TextView title, TextView content) {
        this.root = root;
        this.backButton = backButton;
        this.title = title;
        this.content = content;
    }

    public static FeastsBinding inflate(LayoutInflater inflater) {
        // No parent and not attached, so the caller has to put root on screen itself.
        View root = inflater.inflate(R.layout.feasts, null, false);
        // id is updated before each lookup, so the exception below can name the view that was not
        // found.
        int id = R.id.back_button;
        ImageView backButton = ViewBindings.findChildViewById(root, id);
        if (backButton != null) {
            id = R.id.feasts_title;
            TextView title = ViewBindings.findChildViewById(root, id);
            if (title != null) {
                id = R.id.feasts_content;
                TextView content = ViewBindings.findChildViewById(root, id);
                if (content != null) {
                    return new FeastsBinding((ConstraintLayout) root, backButton, title, content);
                }
            }
        }
        // Reached only when a lookup returned null. The message gives the full resource name of
        // the ID left in id.
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}
