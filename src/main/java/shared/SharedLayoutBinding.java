/*
 * Wraps a footer view that is already inflated, without inflating or looking anything up; bind
 * keeps the given view and getRoot returns it unchanged.
 */
package shared;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** Binding of the footer that the screens include (layout footer). */
public final class SharedLayoutBinding implements ViewBinding {
    private final View root;

    private SharedLayoutBinding(View root) {
        this.root = root;
    }

    public static SharedLayoutBinding bind(View view) {
        return new SharedLayoutBinding(view);
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
