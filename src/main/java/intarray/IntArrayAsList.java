/*
 * Presents the slice of an int array from start (inclusive) to end (exclusive) as a fixed-size
 * List of Integer without copying it. Reads, and writes through set, go straight to the shared
 * array, so changes show in the array and in every other view over it. subList returns another
 * view over the same array with shifted bounds. Searches convert between list indices and array
 * positions by adding or subtracting start.
 */
package intarray;

import com.bumptech.glide.e;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

import app.json.ConnectivityUtils;

public final class IntArrayAsList extends AbstractList implements RandomAccess, Serializable {
    /**
     * Exclusive upper bound in the array; size is end minus start.
     */
    public final int end;
    public final int[] array;
    /**
     * Array position of list index 0.
     */
    public final int start;

    public IntArrayAsList(int start, int end, int[] array) {
        this.array = array;
        this.start = start;
        this.end = end;
    }

    @Override
    public final boolean contains(Object obj) {
        // Only Integer arguments are searched; null and other types return false.
        if (obj instanceof Integer) {
            int index = ConnectivityUtils.indexOf(this.array, ((Integer) obj).intValue(), this.start, this.end);
            if (index != -1) {
                return true;
            }
        }
        return false;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Other lists fall back to AbstractList's element-by-element comparison.
        if (!(obj instanceof IntArrayAsList)) {
            return super.equals(obj);
        }
        IntArrayAsList intArrayAsList = (IntArrayAsList)obj;
        int size = size();
        if (intArrayAsList.size() != size) {
            return false;
        }
        // Compares the two slices pair by pair at matching offsets, for example array positions 2
        // to 4 of one against positions 0 to 2 of the other.
        for (int i = 0; i < size; ++i) {
            if (array[this.start + i] == intArrayAsList.array[intArrayAsList.start + i]) {
                continue;
            }
            return false;
        }
        return true;
    }

    public final Object get(int index) {
        e.i(index, this.size());
        // The list index is shifted by start: with start 2, get(1) reads array[3], boxed to
        // Integer.
        return this.array[this.start + index];
    }

    /**
     * Uses the same formula as List.hashCode, and an Integer's hash is its value, so equal lists
     * hash alike: [1, 2] gives (1*31+1)*31+2 = 994.
     */
    public final int hashCode() {
        int hash = 1;
        for (int i = this.start; i < this.end; ++i) {
            hash = hash * 31 + this.array[i];
        }
        return hash;
    }

    public final int indexOf(Object object) {
        int result = -1;
        if (object instanceof Integer) {
            int found = ConnectivityUtils.indexOf(this.array, (Integer)object, this.start, this.end);
            result = -1;
            if (found >= 0) {
                // Converts back to a list index: with start 2, a match at array position 5 returns
                // 3.
                return found - this.start;
            }
        }
        return result;
    }

    @Override
    public final boolean isEmpty() {
        return false;
    }

    public final int lastIndexOf(Object object) {
        int index;
        if (object instanceof Integer) {
            int target = (Integer)object;
            // Scans backward from the last element, so the highest matching index wins.
            index = this.end - 1;
            while (index >= this.start) {
                if (this.array[index] == target) break;
                --index;
            }
        } else {
            return -1;
        }
        int result = index < 0 ? -1 : index - this.start;
        return result;
    }

    @Override
    public final Object set(int index, Object object) {
        // Unboxing a null argument throws NullPointerException; the value is written into the
        // shared array and the old value returned.
        Integer value = (Integer)object;
        e.i(index, this.size());
        int[] values = this.array;
        int position = this.start + index;
        int previous = values[position];
        values[position] = value;
        return previous;
    }

    @Override
    public final int size() {
        return this.end - this.start;
    }

    public final List subList(int fromIndex, int toIndex) {
        e.k(fromIndex, toIndex, this.size());
        // An empty range returns a shared empty list rather than a view; otherwise the bounds are
        // offset by start, so with start 2, subList(1, 3) covers array positions 3 and 4.
        if (fromIndex == toIndex) {
            return Collections.emptyList();
        }
        int[] values = this.array;
        int offset = this.start;
        return new IntArrayAsList(fromIndex + offset, offset + toIndex, values);
    }

    public final String toString() {
        // The capacity allows about five characters per element; the builder grows if more are
        // needed.
        StringBuilder stringBuilder = new StringBuilder(this.size() * 5);
        int[] values = this.array;
        int first = this.start;
        stringBuilder.append('[');
        // The first element is written before the loop so that separators go only between
        // elements, giving text like "[4, 7, 9]".
        stringBuilder.append(values[first]);
        int second = first + 1;
        int current = second;
        while (true) {
            if (current >= this.end) {
                stringBuilder.append(']');
                return stringBuilder.toString();
            }
            stringBuilder.append(", ");
            stringBuilder.append(values[current]);
            ++current;
        }
    }
}
