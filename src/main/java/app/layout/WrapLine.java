/*
 * Mutable per-line record holding the first item index, the size along the main axis, item counts,
 * four edges and a weight total. equals, hashCode and toString use only firstIndex, mainSize and
 * itemCount, so lines that differ only in edges or weights compare equal.
 */
package app.layout;

import welritec.navigation.ListJoiner;

public final class WrapLine {
    public int crossExtent;

    public int leftEdge;

    public int topEdge;

    public int rightEdge;

    public int skippedItemCount;

    public int bottomEdge;

    public float weightTotal;

    public final int firstIndex;

    public int mainSize;

    public int itemCount;

    public int lineIndex;

    // Kotlin default-arguments constructor: bit 2 of the mask resets mainSize to 0
    public WrapLine(int i3, int i5) {
        this(0, (i5 & 2) != 0 ? 0 : i3, 0);
    }

    public WrapLine(int i2, int i3, int i4) {
        this.firstIndex = i2;
        this.mainSize = i3;
        this.itemCount = i4;
        // lineIndex starts at -1, a value that no real index takes.
        this.lineIndex = -1;
    }

    /**
     * Skipped items are left out of the count, so 5 items with 2 skipped gives 3.
     */
    public final int effectiveItemCount() {
        return this.itemCount - this.skippedItemCount;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof WrapLine) {
            WrapLine wrapLine = (WrapLine) obj;
            if (this.firstIndex == wrapLine.firstIndex && this.mainSize == wrapLine.mainSize && this.itemCount == wrapLine.itemCount) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Combines the itemCount hash with combineHash of mainSize and 31 times the firstIndex
        // hash, using the fields that equals compares.
        return Integer.hashCode(this.itemCount) + ListJoiner.combineHash(this.mainSize, Integer.hashCode(this.firstIndex) * 31, 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("WrapLine(firstIndex=");
        sb.append(this.firstIndex);
        sb.append(", mainSize=");
        sb.append(this.mainSize);
        sb.append(", itemCount=");
        return ListJoiner.appendAndClose(sb, this.itemCount, ')');
    }
}
