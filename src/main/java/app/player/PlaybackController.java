package app.player;

public interface PlaybackController {

   media.PlaybackParameters getPlaybackParameters();

  void setPlaybackParameters(media.PlaybackParameters playbackParameters);

  long getCurrentPositionUs();

  /**
   * Implementations without silence skipping can keep this, which reports it disabled.
   */
  default boolean isSkipSilenceEnabled() {
    return false;
  }
}
