/*
 * Holds one episode record as plain public string fields: identifiers, title, screenshot, three
 * video links by quality, availability flags, a view count, and the start and end marks of the
 * opening and ending. Every value, flags and numbers included, is kept as text.
 */
package ru.welnenix.animevost_mobile.collections;

public class AnimeEpisodesCollection {

    public String episodeId;
    public String episodeTitle;
    public String screenshot;
    public String video480;
    public String video720;
    public String video1080;
    public String fhd_available;

    public String is_saw;
    public String hd_available;
    public String views;

    public String op_start;
    public String op_end;
    public String en_start;
    public String en_end;

    /**
     * Arguments are stored in the order given, except that is_fhd_available fills fhd_available
     * and is_hd_available fills hd_available. Callers must pass values in this parameter order,
     * which is not the field declaration order.
     */
    public AnimeEpisodesCollection(String episodeId, String episodeTitle, String screenshot, String video480, String video720, String video1080, String is_fhd_available,  String is_saw,  String is_hd_available, String views, String op_start, String op_end,     String en_start,  String en_end) {
        this.episodeId = episodeId;
        this.episodeTitle = episodeTitle;
        this.screenshot = screenshot;
        this.video480 = video480;
        this.video720 = video720;
        this.video1080 = video1080;
        this.fhd_available = is_fhd_available;

        this.is_saw = is_saw;
        this.hd_available = is_hd_available;
        this.views = views;


        this.op_start = op_start;
        this.op_end = op_end;
        this.en_start = en_start;
        this.en_end = en_end;

    }
}
