/*
 * Token whose shared instance prints "!:"; not an Operator subtype.
 */
package app.expr;

public final class BangColon implements Token {
    public static final BangColon instance = new BangColon();

    @Override
    public final String toString() {
        return "!:";
    }
}
