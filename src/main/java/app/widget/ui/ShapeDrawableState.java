/*
 * Holds the drawing parameters for a shaped drawable, so that new drawables and copies of the
 * state can be made from it. The copy constructor carries every field across. newDrawable hands
 * this state to a ShapedDrawable and marks it as created from state.
 */
package app.widget.ui;

import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import overlay.OverlayProvider;

public class ShapeDrawableState extends Drawable.ConstantState {
    public ShapeModel shape;
    public OverlayProvider strokeStyleModel;
    public float radius;
    public ColorStateList fillTint = null;
    public ColorStateList strokeTint = null;
    public ColorStateList innerTint = null;
    public PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;
    public Rect padding = null;
    public float alpha = 1.0f;
    public float scale = 1.0f;
    /**
     * Opacity on the 0–255 scale starts at 255 (0xFF), fully opaque, while alpha and scale are
     * float factors that start at 1.
     */
    public int alphaValue = 0xFF;
    public float offsetX = 0;
    public float offsetY = 0;
    public int insetLeft = 0;
    public int insetTop = 0;
    public Paint.Style paintStyle = Paint.Style.FILL_AND_STROKE;

    public ShapeDrawableState(ShapeModel model) {
        this.shape = model;
        this.strokeStyleModel = null;
    }

    /**
     * Shallow copy: shape, strokeStyleModel and the tint lists are shared by reference. Padding
     * gets a new Rect, so changing one state's padding leaves the other's intact, and a null
     * padding stays null.
     */
    public ShapeDrawableState(ShapeDrawableState copy) {
        this.shape = copy.shape;
        this.strokeStyleModel = copy.strokeStyleModel;
        this.radius = copy.radius;
        this.fillTint = copy.fillTint;
        this.strokeTint = copy.strokeTint;
        this.tintMode = copy.tintMode;
        this.innerTint = copy.innerTint;
        this.alphaValue = copy.alphaValue;
        this.alpha = copy.alpha;
        this.insetTop = copy.insetTop;
        this.scale = copy.scale;
        this.offsetX = copy.offsetX;
        this.offsetY = copy.offsetY;
        this.insetLeft = copy.insetLeft;
        this.paintStyle = copy.paintStyle;
        if (copy.padding != null) {
            this.padding = new Rect(copy.padding);
        }
    }

    @Override
    public Drawable newDrawable() {
        ShapedDrawable drawable = new ShapedDrawable(this);
        drawable.createdFromState = true;
        return drawable;
    }

    /**
     * Returning 0 reports no configuration changes that this state depends on.
     */
    @Override
    public final int getChangingConfigurations() {
        return 0;
    }
}
