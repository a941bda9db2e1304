/*
 * Mutable holder for three strings; each stays null until assigned directly.
 */
package app.data;

public final class StringTriple {
    public String first;
    public String second;
    public String third;
}
