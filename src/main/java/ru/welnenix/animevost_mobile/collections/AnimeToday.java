/*
 * Holds one title entry with its poster, identifier and an is_updated flag, all kept as strings.
 */
package ru.welnenix.animevost_mobile.collections;

public class AnimeToday {

    public String title;
    public String poster;
    public String id;
    public String is_updated;

    public AnimeToday(String title, String poster, String id, String is_updated) {
        this.title = title;
        this.poster = poster;
        this.id = id;
        this.is_updated = is_updated;

    }

}
