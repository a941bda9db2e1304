/*
 * Holds one public constant: a fixed array of attribute resource identifiers that other code can
 * share.
 */
package app.attrs2;

public abstract class ThemeAttributes
{
  public static final int[] attrIds = {
      16843071, 16843072, 2130968748, 2130968749, 2130968750, 2130968752, 2130968753, 2130968754, 2130968918, 2130968919, 2130968921, 2130968922, 2130968924
  };
}
