/*
 * Writes nowhere; it only adds up how many bytes each write call was given, in the package-visible
 * count field.
 */
package o;

import java.io.OutputStream;

final class CountingOutputStream extends OutputStream {
    long count = 0;

    @Override
    public final void write(int b) {
        ++this.count;
    }

    @Override
    public final void write(byte[] bytes) {
        this.count += bytes.length;
    }

    @Override
    public final void write(byte[] bytes, int offset, int length) {
        // The last test catches int overflow: offset 1 with length Integer.MAX_VALUE sums to a
        // negative number and throws.
        if ((offset < 0) || (offset > bytes.length) || (length < 0) || (offset + length > bytes.length) || (offset + length < 0)) {
            throw new IndexOutOfBoundsException();
        }
        this.count += length;
    }
}
