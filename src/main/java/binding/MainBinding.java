/*
 * Holds the views of the home screen. All of them are passed to the constructor, kept in final
 * fields and exposed through ViewBinding's getRoot. The seven buttons are only numbered fields, so
 * what each one opens is decided by the code that sets their listeners, not here.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Binding of the home screen (layout main). */
public final class MainBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final AppCompatButton firstButton;
    public final AppCompatButton secondButton;
    public final AppCompatButton thirdButton;
    public final AppCompatButton fourthButton;
    public final AppCompatButton fifthButton;
    public final AppCompatButton sixthButton;
    public final AppCompatButton seventhButton;
    /** Fasting badge of today's entry. */
    public final ImageView badgeImage;
    /** The day panel; a tap opens the calendar. */
    public final ConstraintLayout actionLayout;
    public final ImageView statusIcon;
    /** Title of today's entry. */
    public final TextView messageText;
    /**
     * Typed ConstraintLayout, the same type as AdState's container field.
     */
    public final ConstraintLayout adContainer;
    public final TextView dateText;
    public final ImageView categoryIcon;

    /**
     * The fifteen arguments come in field order. Several of them share a type: seven buttons,
     * three ConstraintLayouts, three images and two texts. Two of them swapped still compile, so
     * callers must keep this order exactly.
     */
    public MainBinding(ConstraintLayout root, AppCompatButton firstButton, AppCompatButton secondButton,
            AppCompatButton thirdButton, AppCompatButton fourthButton, AppCompatButton fifthButton,
            AppCompatButton sixthButton, AppCompatButton seventhButton, ImageView badgeImage,
            ConstraintLayout actionLayout, ImageView statusIcon, TextView messageText,
            ConstraintLayout adContainer, TextView dateText, ImageView categoryIcon) {
        this.root = root;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.fourthButton = fourthButton;
        this.fifthButton = fifthButton;
        this.sixthButton = sixthButton;
        this.seventhButton = seventhButton;
        this.badgeImage = badgeImage;
        this.actionLayout = actionLayout;
        this.statusIcon = statusIcon;
        this.messageText = messageText;
        this.adContainer = adContainer;
        this.dateText = dateText;
        this.categoryIcon = categoryIcon;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
