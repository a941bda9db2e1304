package invoice.json;

public abstract class PaymentMethodSwitchMap {
    public static final int[] $SwitchMap$invoice$json$PaymentMethod;

    // maps enum ordinals to the branch numbers used by switch statements
    static {
        // Each branch number is the ordinal plus one; SBP (ordinal 5) maps to 6, and a new
        // constant would stay 0.
        int[] mapping = new int[PaymentMethod.values().length];
        mapping[0] = 1;
        mapping[1] = 2;
        mapping[2] = 3;
        mapping[3] = 4;
        mapping[4] = 5;
        mapping[5] = 6;
        $SwitchMap$invoice$json$PaymentMethod = mapping;
    }
}
