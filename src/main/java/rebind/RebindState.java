/*
 * Mutable enabled flag paired with the Rebinder that owns it.
 */
package rebind;

public final class RebindState {
    public boolean enabled;
    public final Rebinder owner;

    public RebindState(Rebinder owner) {
        this.owner = owner;
    }
}
