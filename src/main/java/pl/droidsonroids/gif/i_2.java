/*
 * Static final int constants: c is zero, a holds two values, and b holds one.
 */
package pl.droidsonroids.gif;

/**
 * Resource id tables.
 */
public final class i_2 {
    public static final int c = 0;
    public static final int[] a = {
            2130837637,
            2130837651
    };
    public static final int[] b = {
            2130837635
    };
}
