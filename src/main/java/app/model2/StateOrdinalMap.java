/*
 * Table sized by p.e.b(9).length that maps index k to k+1 for k from 0 to 8, for example map[4] is
 * 5.
 */
package app.model2;

public abstract class StateOrdinalMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // A length below nine throws during class initialisation; any slot past index 8 stays 0.
        int[] map = new int[p.e.b(9).length];
        map[0] = 1;
        map[1] = 2;
        map[2] = 3;
        map[3] = 4;
        map[4] = 5;
        map[5] = 6;
        map[6] = 7;
        map[7] = 8;
        map[8] = 9;
        $EnumSwitchMapping$0 = map;
    }
}
