/*
 * Mutable holder pairing three strings with an integer index, all set by the constructor and
 * publicly writable.
 */
package o;

public final class Entry {
    public String first;
    public String second;
    public String third;
    public int index;

    public Entry(String first, String second, String third, int index) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.index = index;
    }
}
