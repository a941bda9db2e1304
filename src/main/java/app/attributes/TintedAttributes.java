/*
 * Builds styled attributes onto a UserActionsJson target, with behaviour chosen by a kind fixed at
 * construction. Any kind but 1 marks the target monochrome up front and leaves attribute reading
 * to the superclass. Kind 1 runs the superclass reading first, then overrides the base and accent
 * colors from indices 2 and 12 when present.
 */
package app.attributes;

import styling.AttributeBuilder;

import android.content.res.TypedArray;

public final class TintedAttributes extends AttributeBuilder {

    public final int kind;

    public TintedAttributes(int kind) {
        super(4);
        this.kind = kind;
        switch (kind) {
            case 1:
                break;
            default:
                ((UserActionsJson) this.target).monochrome = true;
                return;
        }
    }

    @Override
    public final AttributeBuilder self() {
        int kind1 = kind;
        return this;
    }

    @Override
    public AttributeBuilder readAttributes(TypedArray array) {
        switch (kind) {
            case 1:
                super.readAttributes(array);
                int i;
		// Example: a current base of 0x80FFFFFF and an attribute of 0xFF123456 give 0x80123456.
		if (array.hasValue(2)) {
                    i = ((UserActionsJson)this.target).baseColor;
                    // takes the RGB part from the attribute and keeps the current alpha
                    ((UserActionsJson)this.target).baseColor = array.getColor(2, i) & 0xffffff | i & ~0xffffff;
                }
		// Unlike the base color, the accent color is replaced whole, alpha included, and keeps its
		// current value as the default.
		if (array.hasValue(12)) {
                    i = ((UserActionsJson)this.target).accentColor;
                    ((UserActionsJson)this.target).accentColor = array.getColor(12, i);
                }
                return this;
            default:
                return super.readAttributes(array);
        }
    }
}
