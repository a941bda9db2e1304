/*
 * Adds integer values into a running total and records whether any value added was positive, for a
 * PlayerState owner.
 */
package app.player;

public final class Accumulator {
    public boolean hasPositive;
    public int total;
    public boolean hasChanged;
    public int lastValue;
    public boolean pending;
    public int retryCount;
    public PlayerState owner;

    public Accumulator(PlayerState view) {
      owner = view;
    }

    public final void add(int property) {
      hasPositive |= property > 0;
      total += property;
    }
  }
