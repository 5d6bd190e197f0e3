/*
 * Abstract ConstraintLayout base that also implements LayoutContract. It only passes the context
 * and XML attributes on to the superclass constructor.
 */
package app.layout;

import view.LayoutContract;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class BaseConstraintLayout extends ConstraintLayout implements LayoutContract {
  public static final int DEFAULT_VALUE = 0;

  protected BaseConstraintLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
