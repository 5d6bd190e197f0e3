/*
 * Holds the eight views of the privacy panel as the caller passes them, kept in final fields, and
 * returns the panel's root through getRoot.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Binding of the privacy panel (layout app_info). */
public final class AppInfoBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ImageView ivAppIcon;
    public final TextView tvAppName;
    /**
     * btCloseInfo and btAcceptPrivacy are typed TextView, not Button, so callers work with them as
     * text views that have click listeners.
     */
    public final TextView btCloseInfo;
    public final TextView tvPrivacyPolicy;
    public final TextView tvTerms;
    public final TextView btAcceptPrivacy;
    public final TextView tvAcceptMessage;

    /**
     * Arguments three to eight are all TextViews in a row, so two of them swapped still compile;
     * callers must follow the field order.
     */
    public AppInfoBinding(ConstraintLayout root, ImageView ivAppIcon, TextView tvAppName, TextView btCloseInfo,
            TextView tvPrivacyPolicy, TextView tvTerms, TextView btAcceptPrivacy, TextView tvAcceptMessage) {
        this.root = root;
        this.ivAppIcon = ivAppIcon;
        this.tvAppName = tvAppName;
        this.btCloseInfo = btCloseInfo;
        this.tvPrivacyPolicy = tvPrivacyPolicy;
        this.tvTerms = tvTerms;
        this.btAcceptPrivacy = btAcceptPrivacy;
        this.tvAcceptMessage = tvAcceptMessage;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
