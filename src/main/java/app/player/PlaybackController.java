/*
 * Declares access to playback parameters and the current position in microseconds. Skip-silence
 * reports false unless an implementation overrides it.
 */
package app.player;

public interface PlaybackController {

   androidx.media3.common.PlaybackParameters getPlaybackParameters();

  void setPlaybackParameters(androidx.media3.common.PlaybackParameters playbackParameters);

  long getCurrentPositionUs();

  default boolean isSkipSilenceEnabled() {
    return false;
  }
}
