/*
 * Holds one static int constant, DEFAULT_VALUE, set to zero in a static initializer.
 */
package app.core;

public abstract class BaseFlags extends N0_2 {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }
}
