/*
 * Holds one title record as public strings: title, poster, id, categories, episode counts,
 * weekday, description and rating.
 */
package ru.welnenix.animevost_mobile.collections;

public class Animes {

    public String title;
    public String poster;
    public String id;
    public String cats;
    public String episodes;
    public String day_of_week;
    public String description;
    public String rating;
    public String episode;

    /**
     * Arguments are assigned in the same order as the fields are declared, unlike AnimePopular,
     * which puts day_of_week before description.
     */
    public Animes(String title, String poster, String id, String cats, String episodes, String day_of_week, String description, String rating, String episode) {
        this.title = title;
        this.poster = poster;
        this.id = id;
        this.cats = cats;
        this.episodes = episodes;
        this.day_of_week = day_of_week;
        this.description = description;
        this.rating = rating;
        this.episode = episode;
    }
}
