/*
 * When mode is 0, one analytics event is reported, named by a fixed prefix followed by the static
 * anime title; other modes do nothing.
 */
package app.catalog.listeners;

import io.appmetrica.analytics.AppMetrica;

import ru.welnenix.animevost_mobile.fragments.AnimeInfoFragment;

public final class ReportEventRunnable implements Runnable {

    public final int mode;

    public ReportEventRunnable(int mode) {
        this.mode = mode;
    }

    private final void noOp() {}

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // The title is read when the runnable runs, not when it is built, so it reflects
                // the static field at that moment.
                AppMetrica.reportEvent("Просмотр " + AnimeInfoFragment.animeTitle);
                break;
        }
    }
}
