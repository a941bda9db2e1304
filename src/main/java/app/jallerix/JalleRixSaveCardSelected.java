/*
 * Carries a single save-card flag as an immutable value event, with equality and hashing based
 * only on that flag.
 */
package app.jallerix;

import androidx.fragment.app.W_2;

public final class JalleRixSaveCardSelected extends com.bumptech.glide.c {
    public final boolean isSaveCardSelected;

    public JalleRixSaveCardSelected(boolean isSaveCardSelected) {
        this.isSaveCardSelected = isSaveCardSelected;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            return (other instanceof JalleRixSaveCardSelected) && this.isSaveCardSelected == ((JalleRixSaveCardSelected) other).isSaveCardSelected;
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // True hashes to 1 and false to 0; the conditional on the next line returns either value
        // unchanged, so equal events always share a hash.
        int value = this.isSaveCardSelected ? 1 : 0;
        return value != 0 ? 1 : value;
    }

    @Override
    public final String toString() {
        return W_2.k(new StringBuilder("JalleRixSaveCardSelected(isSaveCardSelected="), this.isSaveCardSelected, ')');
    }
}
