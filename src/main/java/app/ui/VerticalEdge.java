package app.ui;

/**
 * Marker for the top or bottom vertical edge.
 */
public enum VerticalEdge {
    TOP,
    BOTTOM
}
