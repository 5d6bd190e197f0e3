package binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import ro.priravik.artools.widget.ArDropDownList;

/** Binding of the prayers screen (layout activity_prayers). */
public final class PrayersBinding implements ViewBinding {
    public final ConstraintLayout root;
    /** Back button. */
    public final ImageView backButton;
    /** Show button. */
    public final Button showButton;
    /** Category list. */
    public final ArDropDownList categoryList;
    /** Title list. */
    public final ArDropDownList titleList;
    /** Type list. */
    public final ArDropDownList typeList;
    /** Layout of the three lists and the show button. */
    public final ConstraintLayout selectionLayout;
    /** Layout of the prayer page. */
    public final ConstraintLayout pageLayout;
    /** Close button of the page. */
    public final ImageView closeButton;
    /** Next button of the page. */
    public final ImageView nextButton;
    /** Container of the PrayersPage fragment. */
    public final FragmentContainerView pageContainer;
    /** Refresh button of the page. */
    public final ImageView refreshButton;

    public PrayersBinding(ConstraintLayout root, ImageView backButton, Button showButton,
            ArDropDownList categoryList, ArDropDownList titleList, ArDropDownList typeList,
            ConstraintLayout selectionLayout, ConstraintLayout pageLayout, ImageView closeButton,
            ImageView nextButton, FragmentContainerView pageContainer, ImageView refreshButton) {
        this.root = root;
        this.backButton = backButton;
        this.showButton = showButton;
        this.categoryList = categoryList;
        this.titleList = titleList;
        this.typeList = typeList;
        this.selectionLayout = selectionLayout;
        this.pageLayout = pageLayout;
        this.closeButton = closeButton;
        this.nextButton = nextButton;
        this.pageContainer = pageContainer;
        this.refreshButton = refreshButton;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
