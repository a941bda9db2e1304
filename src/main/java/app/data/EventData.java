package app.data;

/**
 * One dashboard entry (TaskRunnable 25): a "last_updates" row shown by AnimeAdapter(1), or a
 * "most_popular" row shown by AnimeListAdapter(type 1). The readers use several names for the
 * same value; each alias is set from the same constructor argument.
 */
public final class EventData {
    /** The title; ClickListener reads it as {@code first}, AnimeAdapter and EventReportTask as {@code name}. */
    public final String first;
    /**
     * Holds the same title string as first. ClickListener, AnimeAdapter and EventReportTask read
     * different names, so both must be set.
     */
    public final String name;
    /** The full poster URL. */
    public final String imageUrl;
    /** The anime id; ClickListener passes it on as "anime_id". */
    public final String third;
    /** The episode label of a "last_updates" row; "" for "most_popular" rows. */
    public final String description;
    /** The "is_favorite" flag ("YES" marks it). */
    public final String voted;
    /** The "user_list" rank ("0".."6"). */
    public final String rank;
    /** The "dayTime" value, "date time" separated by one space; "" for "most_popular" rows. */
    public final String dateTime;

    /**
     * Arguments in the order TaskRunnable 25 passes them. {@code cats} and {@code views} are
     * accepted but nothing reads them.
     */
    public EventData(String title, String poster, String animeId, String cats, String episode,
                     String isFavorite, String userList, String views, String dayTime) {
        // first and name are assigned from one argument, so they can never differ for one row.
        this.first = title;
        this.name = title;
        this.imageUrl = poster;
        this.third = animeId;
        this.description = episode;
        this.voted = isFavorite;
        this.rank = userList;
        this.dateTime = dayTime;
    }
}
