/*
 * Listener event that carries one integer code. invoke casts its argument to PlaybackListener and
 * switches on the code, and every branch simply calls getClass on the listener. The extra
 * constructors store only a code: a fixed 28 or 3, or the i they are given.
 */
package app.media;

public final class DispatchTask implements h0.h_2, h0.i_2 {
    /**
     * Set once at construction; 28 and 3 come from the fixed-code constructors, every other value
     * from the caller's i.
     */
    public final int type;

    public DispatchTask(int i) {
        this.type = i;
    }

    @Override
    public final void invoke(Object obj) {
        // An argument that is not a PlaybackListener throws ClassCastException here, before the
        // switch.
        PlaybackListener listener = (PlaybackListener) obj;
        // Every branch, including default (which covers 13 and any code outside 0 to 28), calls
        // getClass, so a null listener throws NullPointerException whatever the code.
        switch (this.type) {
            case 0:
                listener.getClass();
                return;
            case 1:
                listener.getClass();
                return;
            case 2:
                listener.getClass();
                return;
            case 3:
                listener.getClass();
                return;
            case 4:
                listener.getClass();
                return;
            case 5:
                listener.getClass();
                return;
            case 6:
                listener.getClass();
                return;
            case 7:
                listener.getClass();
                return;
            case 8:
                listener.getClass();
                return;
            case 9:
                listener.getClass();
                return;
            case 10:
                listener.getClass();
                return;
            case 11:
                listener.getClass();
                return;
            case 12:
                listener.getClass();
                return;
            default:
                listener.getClass();
                return;
            case 14:
                listener.getClass();
                return;
            case 15:
                listener.getClass();
                return;
            case 16:
                listener.getClass();
                return;
            case 17:
                listener.getClass();
                return;
            case 18:
                listener.getClass();
                return;
            case 19:
                listener.getClass();
                return;
            case 20:
                listener.getClass();
                return;
            case 21:
                listener.getClass();
                return;
            case 22:
                listener.getClass();
                return;
            case 23:
                listener.getClass();
                return;
            case 24:
                listener.getClass();
                return;
            case 25:
                listener.getClass();
                return;
            case 26:
                listener.getClass();
                return;
            case 27:
                listener.getClass();
                return;
            case 28:
                listener.getClass();
                return;
        }
    }

    @Override
    public final void accept(Object obj, e0.l_2 flags) {
        // The cast throws ClassCastException for a wrong type; null passes.
        PlaybackListener listener = (PlaybackListener) obj;
    }

    /**
     * Always gives code 28.
     */
    public DispatchTask(final PlaybackState playbackState, final int code, final long first, final long second) {
        this(28);
    }

    /**
     * Always gives code 3.
     */
    public DispatchTask(final PlaybackState playbackState, final long value) {
        this(3);
    }

    /**
     * The code is i, for example i = 5 gives type 5.
     */
    public DispatchTask(final PlaybackState playbackState, final androidx.media3.common.b_2 format, final l0.f_2 info, final int i) {
        this(i);
    }

    /**
     * The code is i as given.
     */
    public DispatchTask(final PlaybackState playbackState, final Object obj, final int i) {
        this(i);
    }

    /**
     * The code is i as given.
     */
    public DispatchTask(final PlaybackState playbackState, final String str, final long first, final long second, final int i) {
        this(i);
    }
}
