/*
 * Exposes one shared static table of twenty consecutive int identifiers, for other code to read by
 * index.
 */
package app.attributes;

public abstract class AttributeIds {
    public static final int[] attrIds = {2130969864, 2130969865, 2130969866, 2130969867, 2130969868, 2130969869, 2130969870,
            2130969871, 2130969872, 2130969873, 2130969874, 2130969875, 2130969876, 2130969877, 2130969878, 2130969879,
            2130969880, 2130969881, 2130969882, 2130969883};
}
