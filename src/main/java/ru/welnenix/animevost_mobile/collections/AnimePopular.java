/*
 * Holds one catalog entry as public strings; AnimesLoader builds one per catalog item, filling
 * day_of_week and episode with "0" and is_favorite with "false".
 */
package ru.welnenix.animevost_mobile.collections;

public class AnimePopular {

    public String title;
    public String poster;
    public String id;
    public String cats;
    public String description;
    public String rating;
    public String day_of_week;
    public String episodes;
    public String episode;
    public String is_favorite;

    /**
     * day_of_week comes before description here, unlike the field order, so positional arguments
     * must follow this list; the episodes field is not among them.
     */
    public AnimePopular(String title, String poster, String id, String cats, String day_of_week, String description, String rating, String episode, String is_favorite) {
        this.title = title;
        this.poster = poster;
        this.id = id;
        this.cats = cats;
        this.day_of_week = day_of_week;
        this.description = description;
        this.rating = rating;
        this.episode = episode;
        this.is_favorite = is_favorite;

    }

}
