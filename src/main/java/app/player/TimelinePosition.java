package app.player;

/**
 * Immutable position: a window of a timeline plus a millisecond offset inside that window.
 */
public final class TimelinePosition {

  /** The position timeline. */
  public final androidx.media3.common.Timeline timeline;
  /** The window index in the timeline. */
  public final int windowIndex;
  /** The position in the window. */
  public final long positionMs;

  /**
   * Creates a timeline position.
   *
   * @param timeline The position timeline.
   * @param windowIndex The window index in the timeline.
   * @param positionMs The position in the window.
   */
  public TimelinePosition(
      androidx.media3.common.Timeline timeline,
      int windowIndex,
      long positionMs) {
    this.timeline = timeline;
    this.windowIndex = windowIndex;
    this.positionMs = positionMs;
  }
}
