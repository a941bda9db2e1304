package invoice.json;

public abstract class OrderStatusSwitchMap {
    public static final int[] $SwitchMap$invoice$json$OrderStatus;

    // maps enum ordinals to the branch numbers used by switch statements
    static {
        // The array is sized from values(), but its entries are fixed, so a new constant keeps
        // slot 0 and matches no branch.
        int[] mapping = new int[OrderStatus.values().length];
        // Each branch number is the ordinal plus one. For example, PAID (ordinal 3) maps to 4.
        mapping[0] = 1;
        mapping[1] = 2;
        mapping[2] = 3;
        mapping[3] = 4;
        mapping[4] = 5;
        mapping[5] = 6;
        mapping[6] = 7;
        mapping[7] = 8;
        $SwitchMap$invoice$json$OrderStatus = mapping;
    }
}
