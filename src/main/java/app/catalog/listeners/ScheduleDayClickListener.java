/*
 * Click handler for the schedule screen. Modes 0 to 6 show one day and recolour the day buttons
 * for it, and any other mode goes back.
 */
package app.catalog.listeners;

import android.view.View;

import ru.welnenix.animevost_mobile.fragments.ScheduleFragment;

public final class ScheduleDayClickListener implements View.OnClickListener {
    public final int mode;

    public final ScheduleFragment fragment;

    /**
     * The mode is fixed here, so each day button needs its own instance.
     */
    public ScheduleDayClickListener(ScheduleFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // The day number is the mode plus one, so mode 0 selects day 1 and mode 6 selects day 7.
        // Each branch calls showDay before updateDayColors with the same value.
        switch (this.mode) {
            case 0: {
                Integer day = 1;
                fragment.showDay(day);
                fragment.updateDayColors(day);
                return;
            }
            case 1: {
                Integer day = 2;
                fragment.showDay(day);
                fragment.updateDayColors(day);
                return;
            }
            case 2: {
                Integer day = 3;
                fragment.showDay(day);
                fragment.updateDayColors(day);
                return;
            }
            case 3: {
                Integer day = 4;
                fragment.showDay(day);
                fragment.updateDayColors(day);
                return;
            }
            case 4: {
                Integer day = 5;
                fragment.showDay(day);
                fragment.updateDayColors(day);
                return;
            }
            case 5: {
                Integer day = 6;
                fragment.showDay(day);
                fragment.updateDayColors(day);
                return;
            }
            case 6: {
                Integer day = 7;
                fragment.showDay(day);
                fragment.updateDayColors(day);
                return;
            }
            default:
                // Any mode outside 0 to 6, such as 7 or -1, reaches this back action.
                this.fragment.requireActivity().onBackPressed();
                return;
        }
    }
}
