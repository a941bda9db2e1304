/*
 * Runnable that reports one analytics event, named after the EventData's name, through AppMetrica;
 * action 0 and every other action send the same event.
 */
package app.catalog.listeners;

import io.appmetrica.analytics.AppMetrica;

import app.data.EventData;

public final class EventReportTask implements Runnable {
    public final EventData item;
    public final int action;

    public EventReportTask(EventData item, int action) {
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
                AppMetrica.reportEvent(item.name);
        }
    }
}
