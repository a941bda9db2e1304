/*
 * Maps each OrderState ordinal to ordinal+1, for example PAID, ordinal 3, maps to 4.
 */
package app.model2;

public abstract class StateOrdinalTable {
    public static final int[] ordinalMap;

    static {
        // With exactly nine constants every slot is filled; adding a constant leaves its slot 0,
        // and removing one throws during class initialisation.
        int[] map = new int[OrderState.values().length];
        map[0] = 1;
        map[1] = 2;
        map[2] = 3;
        map[3] = 4;
        map[4] = 5;
        map[5] = 6;
        map[6] = 7;
        map[7] = 8;
        map[8] = 9;
        ordinalMap = map;
    }
}
