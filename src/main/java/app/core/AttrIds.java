/*
 * Holds a fixed table of ten integer attribute identifiers in a public array.
 */
package app.core;

public final class AttrIds {
    public static final int[] ids = {2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245,
            2130969246, 2130969247, 2130969248};
}
