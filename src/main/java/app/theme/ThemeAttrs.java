/*
 * Exposes one static, one-element int array of attribute ids in an abstract class.
 */
package app.theme;

abstract public class ThemeAttrs {
    public static final int[] attrIds = { 0x010100c4 };
}
