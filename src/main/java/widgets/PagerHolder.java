package widgets;

/**
 * Type of the home screen's pager field; nothing sets it in this version.
 */
public final class PagerHolder {
}
