/*
 * Holds two byte arrays in public mutable fields, optionally set by the constructor.
 */
package o;

public final class ByteArrayPair {
    public byte[] first;
    public byte[] second;

    public ByteArrayPair() {
    }

    public ByteArrayPair(byte[] first, byte[] second) {
        this.first = first;
        this.second = second;
    }
}
