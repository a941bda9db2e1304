/*
 * Holds one related-title entry with poster, identifier, type and year, each kept as an unparsed
 * string.
 */
package ru.welnenix.animevost_mobile.collections;

public class SimilarAnimes {

    public String title;
    public String poster;
    public String id;
    public String type;
    public String year;



    public SimilarAnimes(String title, String poster, String id, String type, String year) {
        this.title = title;
        this.poster = poster;
        this.id = id;
        this.type = type;
        this.year = year;

    }

}
