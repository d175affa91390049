/*
 * Declares a byte sink that is also a WritableByteChannel, exposing its SinkBuffer through buffer
 * and getBuffer. Each write, emit and emitCompleteSegments method returns takeSnapshot, so callers
 * can chain writes of bytes, array slices, andNot values, numbers and UTF-8 text, and every write
 * may throw IOException.
 */
package o;

import java.io.IOException;
import java.nio.channels.WritableByteChannel;

public interface takeSnapshot extends access$optimisticMerges, WritableByteChannel {
    SinkBuffer buffer();

    takeSnapshot emit() throws IOException;

    takeSnapshot emitCompleteSegments() throws IOException;

    void flush() throws IOException;

    SinkBuffer getBuffer();

    takeSnapshot write(andNot byteString) throws IOException;

    takeSnapshot write(byte[] source) throws IOException;

    takeSnapshot write(byte[] source, int offset, int byteCount) throws IOException;

    long writeAll(ByteSource source) throws IOException;

    takeSnapshot writeByte(int value) throws IOException;

    takeSnapshot writeDecimalLong(long value) throws IOException;

    takeSnapshot writeHexadecimalUnsignedLong(long value) throws IOException;

    takeSnapshot writeInt(int value) throws IOException;

    takeSnapshot writeShort(int value) throws IOException;

    takeSnapshot writeUtf8(String string) throws IOException;

    takeSnapshot writeUtf8(String string, int beginIndex, int endIndex) throws IOException;
}
