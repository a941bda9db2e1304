package app.player;

  public final class TimingBuilder {

    public long minVolume;
    public float minSpeed;
    public long endTimeUs;

    /** Creates a new {@link TimingBuilder}. */
    public TimingBuilder() {
      // Defaults are Long.MIN_VALUE + 1 and -Float.MAX_VALUE; build() passes whatever is set.
      minVolume = -9223372036854775807L;
      minSpeed = -3.4028235E38F;
      endTimeUs = -9223372036854775807L;
    }

    /** Returns a new {@link Timing} with the values set in this {@link TimingBuilder}. */
    public final Timing build() {
      return new Timing(this);
    }
  }
