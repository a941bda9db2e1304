package app.data;

/**
 * One bookmark, catalog or search row (BookmarkLoadTask, Wrapper.loadCatalog), shown by
 * AnimeAdapter(2). The fields follow the constructor order.
 */
public final class BookmarkItem {
    /** The title. */
    public final String name;
    /** The full poster URL. */
    public final String imageUrl;
    public final String animeId;
    /** The "description" text (shown in the row's date view). */
    public final String date;
    /** The "rating" value. */
    public final String status;
    /** The "episodes" value. */
    public final String count;
    /** The "episodes_count" value. */
    public final String total;
    /** The "is_favorite" flag ("YES" marks it). */
    public final String isNew;
    /** The "user_list" rank ("0".."6"). */
    public final String rank;

    /**
     * Parameters land in differently named fields: description in date, rating in status,
     * isFavorite in isNew, userList in rank.
     */
    public BookmarkItem(String name, String imageUrl, String animeId, String description,
                        String rating, String episodes, String episodesCount, String isFavorite,
                        String userList) {
        this.name = name;
        this.imageUrl = imageUrl;
        this.animeId = animeId;
        this.date = description;
        this.status = rating;
        // episodes goes to count and episodesCount to total, the reverse of AnimeItem's mapping.
        this.count = episodes;
        this.total = episodesCount;
        this.isNew = isFavorite;
        this.rank = userList;
    }
}
