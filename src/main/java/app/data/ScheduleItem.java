package app.data;

/**
 * One schedule row: ScheduleFragment.showDay fills the fields by name, AnimeAdapter(3) shows it,
 * ClickListener 8 opens it and TaskRunnable 27 reports it.
 */
public final class ScheduleItem {
    /**
     * All fields start null and only showDay fills them. Until then getId and getEventName return
     * null too.
     */
    public String title;
    public String animeId;
    public String episodes;
    public String episodesCount;
    public String userList;
    /** Poster path as given by the server (no prefix is added). */
    public String poster;
    public String description;
    public String rating;
    public String isFavorite;

    /** The anime id; Kotlin callers read it as {@code id}. */
    public String getId() {
        return animeId;
    }

    /** The analytics event name, which is the title; Kotlin callers read it as {@code eventName}. */
    public String getEventName() {
        return title;
    }
}
