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
    public final ImageView backImage;
    /** Show button. */
    public final Button showButton;
    /** Category list. */
    public final ArDropDownList categoryList;
    /** Title list. */
    public final ArDropDownList titleList;
    /** Type list. */
    public final ArDropDownList typeList;
    /** Layout of the three lists and the show button. */
    public final ConstraintLayout listsLayout;
    /** Layout of the prayer page. */
    public final ConstraintLayout pageLayout;
    /** Close button of the page. */
    public final ImageView closeImage;
    /** Next button of the page. */
    public final ImageView nextImage;
    /** Container of the PrayersPage fragment. */
    public final FragmentContainerView pageContainer;
    /** Refresh button of the page. */
    public final ImageView refreshImage;

    public PrayersBinding(ConstraintLayout root, ImageView backImage, Button showButton,
            ArDropDownList categoryList, ArDropDownList titleList, ArDropDownList typeList,
            ConstraintLayout listsLayout, ConstraintLayout pageLayout, ImageView closeImage,
            ImageView nextImage, FragmentContainerView pageContainer, ImageView refreshImage) {
        this.root = root;
        this.backImage = backImage;
        this.showButton = showButton;
        this.categoryList = categoryList;
        this.titleList = titleList;
        this.typeList = typeList;
        this.listsLayout = listsLayout;
        this.pageLayout = pageLayout;
        this.closeImage = closeImage;
        this.nextImage = nextImage;
        this.pageContainer = pageContainer;
        this.refreshImage = refreshImage;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
