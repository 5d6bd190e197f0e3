package app.ui.handlers;

import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The views of the update banner that its dismiss button needs: the banner's root, which is removed
 * from the settings screen, and its content.
 */
public final class BannerHolder {
    public FrameLayout content;
    public ConstraintLayout root;
}
