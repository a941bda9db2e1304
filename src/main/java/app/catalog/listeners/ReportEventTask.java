/*
 * Reports an AppMetrica event named by the given AnimeItem's title when run as a Runnable; both
 * branches of the mode switch report it the same way.
 */
package app.catalog.listeners;

import io.appmetrica.analytics.AppMetrica;

import app.data.AnimeItem;

public final class ReportEventTask implements Runnable {
    public final int mode;
    public final AnimeItem item;

    public ReportEventTask(AnimeItem item, int mode) {
        this.mode = mode;
        this.item = item;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                AppMetrica.reportEvent(item.title);
                return;
            default:
                AppMetrica.reportEvent(item.title);
                return;
        }
    }
}
