/*
 * Holds the six views of the random-verse screen. All of them come in through the public
 * constructor, not from id lookups, so whoever builds the binding decides which views are bound.
 * getRoot returns the ConstraintLayout passed first.
 */
package views;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Views of the random-verse screen (layout activity_rand). */
public final class RandomVerseBinding implements ViewBinding {
    public final ConstraintLayout root;
    /** The back image. */
    public final ImageView image;
    /** Draws another verse. */
    public final Button button;
    public final TextView locationText;
    public final TextView titleText;
    public final TextView verseText;

    /**
     * No argument is checked, so a null passed here stays null in its field.
     */
    public RandomVerseBinding(ConstraintLayout root, ImageView image, Button button,
                              TextView locationText, TextView titleText, TextView verseText) {
        this.root = root;
        this.image = image;
        this.button = button;
        this.locationText = locationText;
        this.titleText = titleText;
        this.verseText = verseText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
