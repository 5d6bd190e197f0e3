/*
 * CheckBox that can tint its button from theme colours. When useMaterialThemeColors is set, it
 * builds a ColorStateList once and caches it. The list covers the four enabled and checked
 * combinations, each from the surface colour with the primary or control-activated colour at a
 * fixed opacity. On attach, the tint is applied again if the flag is set and no button tint is
 * present.
 */
package app.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import util.Utils;

import widget.CompatCheckBox;

public final class MaterialCheckBox extends CompatCheckBox {

  /**
   * A ColorStateList uses the first row that matches, and a negated attribute means that state
   * must be absent, so the rows line up with the colour indexes below.
   */
  public static final int[][] CHECKED_STATES =
      new int[][] {
        new int[] {android.R.attr.state_enabled, android.R.attr.state_checked},
        new int[] {android.R.attr.state_enabled, -android.R.attr.state_checked},
        new int[] {-android.R.attr.state_enabled, android.R.attr.state_checked},
        new int[] {-android.R.attr.state_enabled, -android.R.attr.state_checked},
      };
  public ColorStateList materialTintList;
  public boolean useMaterialThemeColors;

  public MaterialCheckBox(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  private ColorStateList getMaterialThemeColorsTintList() {
    if (materialTintList == null) {
      int[] checkBoxColorsList = new int[CHECKED_STATES.length];
      // The three theme colours are resolved from this view's context, then combined with the
      // surface colour by Utils.layerColor.
      int colorPrimary = Utils.resolveColor(this, 2130903295);
      int colorControlActivated = Utils.resolveColor(this, 2130903314);
      int colorSurface = Utils.resolveColor(this, 2130903337);
      // Enabled and checked uses primary at full opacity. Enabled and unchecked uses 0.54, and
      // both disabled rows use 0.38.
      checkBoxColorsList[0] = Utils.layerColor(colorSurface, 1.0f, colorPrimary);
      checkBoxColorsList[1] = Utils.layerColor(colorSurface, 0.54f, colorControlActivated);
      checkBoxColorsList[2] = Utils.layerColor(colorSurface, 0.38f, colorControlActivated);
      checkBoxColorsList[3] = Utils.layerColor(colorSurface, 0.38f, colorControlActivated);
      materialTintList = new ColorStateList(CHECKED_STATES, checkBoxColorsList);
    }
    return materialTintList;
  }

  @Override
  public final void onAttachedToWindow() {
    super.onAttachedToWindow();
    // The flag alone does nothing until a tint list is set, so the material tint is applied here
    // when the button still has none.
    if (useMaterialThemeColors && getButtonTintList() == null) {
      setUseMaterialThemeColors(true);
    }
  }

  public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
    this.useMaterialThemeColors = useMaterialThemeColors;
    if (useMaterialThemeColors) {
      setButtonTintList(getMaterialThemeColorsTintList());
    } else {
      // Passing null clears the button tint, but the cached material list stays for a later call.
      setButtonTintList(null);
    }
  }
}
