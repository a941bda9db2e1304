/*
 * Holds one schedule row: a title, its time text, the title's identifier and an is_today flag, all
 * stored as strings without parsing.
 */
package ru.welnenix.animevost_mobile.collections;

public class ScheduleCollection {

    public String AnimeTitle;
    public String AnimeTime;
    public String anime_id;
    public String is_today;

    public ScheduleCollection(String AnimeTitle, String AnimeTime, String anime_id, String is_today) {
        this.AnimeTitle = AnimeTitle;
        this.AnimeTime = AnimeTime;
        this.anime_id = anime_id;
        this.is_today = is_today;
    }
}
