package app.layout;

import view.LayoutContract;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Abstract base that adds the LayoutContract interface to ConstraintLayout.
 */
public abstract class BaseConstraintLayout extends ConstraintLayout implements LayoutContract {
  public static final int DEFAULT_VALUE = 0;

  protected BaseConstraintLayout() {
    super(null, null);
  }
}
