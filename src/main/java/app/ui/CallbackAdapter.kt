package app.ui

import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener as WindowInsetsListener
import androidx.core.view.WindowInsetsCompat as WindowInsetsSnapshot

/**
 * Window-insets listener; [mode] 2 is the home screen's ad container.
 * */

class CallbackAdapter(val mode: Int): WindowInsetsListener {
    /** Uses the bottom inset as the view's bottom margin and consumes the insets.
     * @param v target view
     * @param insets window insets (snapshot)
     * */
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsSnapshot): WindowInsetsSnapshot {
        // Only the insets for type mask 32 are used. Left, top and right are ignored.
        val typeInsets = insets.getInsets(32)
        // This throws unless the parent gives the view margin-capable layout params.
        val mlp = v.layoutParams as ViewGroup.MarginLayoutParams
        mlp.bottomMargin = typeInsets.bottom
        // Reassigning the params makes the new margin take effect.
        v.layoutParams = mlp
        // Returning CONSUMED means child views receive no insets.
        return WindowInsetsSnapshot.CONSUMED
    }
}
