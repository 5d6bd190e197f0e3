/*
 * Inflates the calendar screen and collects its views, failing at once when one is missing.
 * inflate looks up the header, the previous arrow, the next arrow, the pager and the footer in
 * that fixed order, each check nested inside the one before. It wraps the two included layouts in
 * their own bindings. The constructor is private, so inflate is the only way to get an instance.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import common.IncludedLayoutBinding;
import ro.priravik.indrumarcrestinortodox.R;
import shared.SharedLayoutBinding;

/** Views of the calendar screen (layout activity_calendar): the month pager and its two arrows. */
public final class CalendarLayoutBinding {
    public final ConstraintLayout root;
    public final IncludedLayoutBinding header;
    public final ImageView previousButton;
    public final ImageView nextButton;
    public final ViewPager2 pager;
    public final SharedLayoutBinding footer;

    private CalendarLayoutBinding(ConstraintLayout root, IncludedLayoutBinding header, ImageView previousButton,
            ImageView nextButton, ViewPager2 pager, SharedLayoutBinding footer) {
        this.root = root;
        this.header = header;
        this.previousButton = previousButton;
        this.nextButton = nextButton;
        this.pager = pager;
        this.footer = footer;
    }

    public static CalendarLayoutBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and not attached, so the caller has to put root on screen
        // itself, for example as the content view.
        View root = inflater.inflate(R.layout.activity_calendar, null, false);
        // id always holds the ID being looked up at that moment, so a failed lookup leaves it on
        // the missing view. For example, a missing next arrow leaves id at R.id.next_button, and
        // the exception names that view.
        int id = R.id.header;
        View header = ViewBindings.findChildViewById(root, id);
        if (header != null) {
            id = R.id.previous_button;
            ImageView previousButton = ViewBindings.findChildViewById(root, id);
            if (previousButton != null) {
                id = R.id.next_button;
                ImageView nextButton = ViewBindings.findChildViewById(root, id);
                if (nextButton != null) {
                    id = R.id.calendar_pager;
                    ViewPager2 pager = ViewBindings.findChildViewById(root, id);
                    if (pager != null) {
                        id = R.id.footer;
                        View footer = ViewBindings.findChildViewById(root, id);
                        if (footer != null) {
                            return new CalendarLayoutBinding((ConstraintLayout) root, IncludedLayoutBinding.bind(header),
                                    previousButton, nextButton, pager, SharedLayoutBinding.bind(footer));
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null. getResourceName turns the numeric ID
        // into its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}
