/*
 * A clickable, focusable view that passes clicks to an l_2 callback and centers a square
 * touch-feedback hotspot on its content. The constructor enables the view, makes it visible and
 * installs a touch listener built with the view itself. performClick lets the superclass handle
 * the click first; only when that returns false does it play the click sound and call
 * callback.l().
 */
package app.core;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class HotspotButton extends y_2 implements m_2 {
    public final l_2 callback;

    public HotspotButton(l_2 listener, Context context) {
        super(context, null, 2130903073);
        this.callback = listener;
        setClickable(true);
        setFocusable(true);
        // 0 is View.VISIBLE.
        setVisibility(0);
        setEnabled(true);
        c3.u0_2.l(this, getContentDescription());
        setOnTouchListener(new l.b_2(this, this));
    }

    /**
     * Both a() and f() always answer false.
     */
    @Override
    public final boolean a() {
        return false;
    }

    @Override
    public final boolean f() {
        return false;
    }

    @Override
    public final boolean performClick() {
        if (super.performClick()) {
            return true;
        }
        playSoundEffect(0);
        this.callback.l();
        return true;
    }

    @Override
    public final boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        Drawable drawable = getDrawable();
        Drawable background = getBackground();
        if (drawable != null && background != null) {
            int width = getWidth();
            int height = getHeight();
            // The radius is half the larger side, so the bounds form a square covering the whole
            // view. Example: 100x60 with no padding gives center (50, 30) and bounds (0, -20, 100,
            // 80).
            int radius = Math.max(width, height) / 2;
            // Unequal padding moves the center: left padding 10 and right padding 0 shift centerX
            // by 5 pixels.
            int offsetX = getPaddingLeft() - getPaddingRight();
            int offsetY = getPaddingTop() - getPaddingBottom();
            int centerX = (width + offsetX) / 2;
            int centerY = (height + offsetY) / 2;
            background.setHotspotBounds(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        }
        return changed;
    }
}
