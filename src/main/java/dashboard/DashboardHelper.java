package dashboard;

/**
 * Type of the home screen's helper field; nothing sets it in this version.
 */
public final class DashboardHelper {
}
