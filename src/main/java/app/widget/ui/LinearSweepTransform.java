/*
 * Corner shape that resets the path, then draws a line to (size × interpolation, 0), since sin 90°
 * is 1 and sin 0° is 0.
 */
package app.widget.ui;

import shape.CornerShape;

public final class LinearSweepTransform extends CornerShape {
    @Override
    public final void apply(PathBuilder path, float interpolation, float size) {
        path.reset(interpolation * size, 180.0f, 90.0f);
        path.lineTo((float) (Math.sin(Math.toRadians(90.0f)) * size * interpolation), (float) (Math.sin(Math.toRadians(0.0f)) * size * interpolation));
    }
}
