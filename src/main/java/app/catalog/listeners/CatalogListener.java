package app.catalog.listeners;

/**
 * The catalog screen, as the filter panel and the loader see it.
 */
public interface CatalogListener {
}
