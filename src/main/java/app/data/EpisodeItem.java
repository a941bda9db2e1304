package app.data;

/**
 * One episode of the episodes list (EpisodeTask default mode), shown by adapters.EpisodeAdapter.
 * Readers use two names for some values; each alias is set from the same constructor argument.
 */
public final class EpisodeItem {
    /** "episode_id": the id sent as "episode_id" (watched mark, saved progress). */
    public final String id;
    /**
     * "video_id": EpisodesFragment.playEpisode copies it into its static episodeId, which
     * EpisodeDataLoader fetches as /v5/video/&lt;id&gt;.
     */
    public final String episodeId;
    /** "episode_title". */
    public final String title;
    /** Screenshot URL (screenshot_host + "screenshot"). */
    public final String thumbnail;
    /** "fhd_available" ("1" when 1080p exists). */
    public final String has1080;
    public final String quality1080;
    /** "hd_available" ("1" when 720p exists). */
    public final String has720;
    public final String quality720;
    /** "bitrate_480". */
    public final String id480;
    public final String bitrate480;
    /** "bitrate_720". */
    public final String id720;
    public final String bitrate720;
    /** "bitrate_1080". */
    public final String id1080;
    public final String bitrate1080;
    /** Watched flag ("1" watched, "0" not). */
    public String watched;
    /** Duration in seconds. */
    public int duration;
    /** Saved position in seconds ("last_time"). */
    public int lastPosition;
    /** Watched fraction, 0..1 ("saw_progress"). */
    public float progress;

    /**
     * Arguments in the order EpisodeTask passes them; {@code date} is accepted but nothing reads it.
     */
    public EpisodeItem(String episodeId, String title, String screenshot, String fhdAvailable,
                       String watched, String hdAvailable, String bitrate480, String bitrate720,
                       String bitrate1080, String date, String videoId, Integer duration,
                       Integer lastTime, Float sawProgress) {
        // id and episodeId come from different arguments: id takes the episode_id argument, while
        // episodeId takes videoId, the id used to fetch the video.
        this.id = episodeId;
        this.episodeId = videoId;
        this.title = title;
        this.thumbnail = screenshot;
        this.has1080 = fhdAvailable;
        // Each alias gets the same string as its partner, so readers using either name see one
        // value. Set both when adding a new source for the value.
        this.quality1080 = fhdAvailable;
        this.watched = watched;
        this.has720 = hdAvailable;
        this.quality720 = hdAvailable;
        this.id480 = bitrate480;
        this.bitrate480 = bitrate480;
        this.id720 = bitrate720;
        this.bitrate720 = bitrate720;
        this.id1080 = bitrate1080;
        this.bitrate1080 = bitrate1080;
        // Integer and Float are unboxed here, so a null duration, lastTime or sawProgress throws
        // NullPointerException. EpisodeTask must always pass non-null values.
        this.duration = duration;
        this.lastPosition = lastTime;
        this.progress = sawProgress;
    }
}
