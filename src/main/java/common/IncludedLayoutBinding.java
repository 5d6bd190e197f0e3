/*
 * Wraps the included header's root view without finding any child. The constructor is private, so
 * bind is the only way to get one, and getRoot returns that same view.
 */
package common;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** Binding of the header that the screens include (layout header). */
public final class IncludedLayoutBinding implements ViewBinding {
    private final View root;

    private IncludedLayoutBinding(View root) {
        this.root = root;
    }

    public static IncludedLayoutBinding bind(View view) {
        return new IncludedLayoutBinding(view);
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
