/*
 * Runnable that reports one analytics event, named after a BookmarkItem's name, through
 * AppMetrica; action 0 and any other action send the same event, and neither changes the item or
 * any list.
 */
package app.catalog.listeners;

import androidx.recyclerview.widget.RecyclerView;

import io.appmetrica.analytics.AppMetrica;

import app.data.BookmarkItem;

import ru.welnenix.animevost_mobile.fragments.CatalogFragment;

public final class ReportEventTask2 implements Runnable {
    public final BookmarkItem item;
    public final int action;

    public ReportEventTask2(BookmarkItem item, int action) {
        this.action = action;
        this.item = item;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                AppMetrica.reportEvent(item.name);
                break;
            default:
                RecyclerView recyclerView = CatalogFragment.recyclerView;
                AppMetrica.reportEvent(item.name);
        }
    }
}
