/*
 * Holds one fixed array of twelve integer attribute ids for a styleable.
 */
package app.attrs;

/** Attribute ids of a styleable. */
public abstract class Attrs {
    public static final int[] attrIds = {16842948, 16842987, 16842993, 2130969090, 2130969091, 2130969092, 2130969093,
            2130969094, 2130969258, 2130969808, 2130969923, 2130969938};
}
