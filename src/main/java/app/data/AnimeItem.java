package app.data;

/**
 * One similar-title row (AnimeInfoSimilarFragment, AnimeInfoTask mode 2), shown by
 * AnimeAdapter(0). The fields follow the constructor order.
 */
public final class AnimeItem {
    public final String title;
    /** The full poster URL. */
    public final String imageUrl;
    public final String animeId;
    public final String type;
    public final String year;
    /** The "is_current" flag; the adapter shows its badge for "true". */
    public final String favorite;
    /** Released episodes ("episodes_count"). */
    public final String count;
    /** Total episodes ("episodes"). */
    public final String total;

    /**
     * Callers pass values positionally: episodesCount lands in count and episodes in total, so
     * swapping them swaps released and total counts.
     */
    public AnimeItem(String title, String imageUrl, String animeId, String type, String year,
                     String isCurrent, String episodesCount, String episodes) {
        this.title = title;
        this.imageUrl = imageUrl;
        this.animeId = animeId;
        this.type = type;
        this.year = year;
        this.favorite = isCurrent;
        this.count = episodesCount;
        this.total = episodes;
    }
}
