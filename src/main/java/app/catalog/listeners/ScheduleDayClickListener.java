package app.catalog.listeners;

import android.view.View;

import ru.welnenix.animevost_mobile.fragments.ScheduleFragment;

public final class ScheduleDayClickListener implements View.OnClickListener {
    public final int mode;

    public final ScheduleFragment fragment;

    public ScheduleDayClickListener(ScheduleFragment scheduleFragment, int mode) {
        this.mode = mode;
        this.fragment = scheduleFragment;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0: {
                Integer day = 1;
                final ScheduleFragment scheduleFragment = this.fragment;
                scheduleFragment.showDay(day);
                scheduleFragment.updateDayColors(day);
                return;
            }
            case 1: {
                Integer day = 2;
                final ScheduleFragment scheduleFragment = this.fragment;
                scheduleFragment.showDay(day);
                scheduleFragment.updateDayColors(day);
                return;
            }
            case 2: {
                Integer day = 3;
                final ScheduleFragment scheduleFragment = this.fragment;
                scheduleFragment.showDay(day);
                scheduleFragment.updateDayColors(day);
                return;
            }
            case 3: {
                Integer day = 4;
                final ScheduleFragment scheduleFragment = this.fragment;
                scheduleFragment.showDay(day);
                scheduleFragment.updateDayColors(day);
                return;
            }
            case 4: {
                Integer day = 5;
                final ScheduleFragment scheduleFragment = this.fragment;
                scheduleFragment.showDay(day);
                scheduleFragment.updateDayColors(day);
                return;
            }
            case 5: {
                Integer day = 6;
                final ScheduleFragment scheduleFragment = this.fragment;
                scheduleFragment.showDay(day);
                scheduleFragment.updateDayColors(day);
                return;
            }
            case 6: {
                Integer day = 7;
                final ScheduleFragment scheduleFragment = this.fragment;
                scheduleFragment.showDay(day);
                scheduleFragment.updateDayColors(day);
                return;
            }
            default:
                this.fragment.requireActivity().onBackPressed();
                return;
        }
    }
}
