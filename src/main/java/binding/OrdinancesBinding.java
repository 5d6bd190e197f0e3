/*
 * Holds the four views of the church rules screen as the caller passes them, with no lookup and no
 * getRoot. The screen reaches its top view through the root field.
 */
package binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/** Views of the church rules screen (layout ordinances). */
public final class OrdinancesBinding {
    public final ConstraintLayout root;
    public final ImageView backButton;
    public final TextView titleText;
    public final TextView bodyText;

    public OrdinancesBinding(ConstraintLayout root, ImageView backButton, TextView titleText, TextView bodyText) {
        this.root = root;
        this.backButton = backButton;
        this.titleText = titleText;
        this.bodyText = bodyText;
    }
}
