package handlers;

/**
 * Type of the clickHandler fields of CatalogFragment and BookmarksFragment; nothing sets or calls
 * them in this version.
 */
public final class ClickHandler {
}
