/*
 * Copies characters from a Readable into an Appendable, reads a whole Readable into a String, and
 * feeds a Readable line by line to a LineProcessor. copy picks one of three loops by runtime type.
 * A Reader into a StringBuilder goes through restart. A Reader into anything else is wrapped as a
 * Writer by asWriter. Any other Readable is drained through a CharBuffer. toString and readLines
 * build on these.
 */
package o;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.Buffer;
import java.nio.CharBuffer;

public final class CharStreams {
    /**
     * Returns the number of chars copied; for example a 5000-char Reader is read in chunks of
     * 2048, 2048 and 904, and the result is 5000.
     */
    public static long copy(Readable readable, Appendable appendable) throws IOException {
        if (readable instanceof Reader) {
            if (appendable instanceof StringBuilder) {
                return restart((Reader) readable, (StringBuilder) appendable);
            }
            Reader reader = (Reader) readable;
            Writer writer = asWriter(appendable);
            NotNullChecks.checkNotNull(reader);
            NotNullChecks.checkNotNull(writer);
            char[] chars = new char[2048];
            long count = 0;
            while (true) {
                int read = reader.read(chars);
                if (read == -1) {
                    return count;
                }
                writer.write(chars, 0, read);
                count += (long) read;
            }
        } else {
            NotNullChecks.checkNotNull(readable);
            NotNullChecks.checkNotNull(appendable);
            CharBuffer buffer = CharBuffer.allocate(2048);
            long count = 0;
            // flip exposes just the chars read, and clear resets the buffer so the next read
            // starts at zero.
            while (readable.read(buffer) != -1) {
                ((Buffer) buffer).flip();
                appendable.append(buffer);
                count += (long) ((Buffer) buffer).remaining();
                ((Buffer) buffer).clear();
            }
            return count;
        }
    }

    /**
     * Same 2048-char loop as copy, but appends straight into the StringBuilder with no Writer in
     * between.
     */
    private static long restart(Reader reader, StringBuilder sb) throws IOException {
        NotNullChecks.checkNotNull(reader);
        NotNullChecks.checkNotNull(sb);
        char[] chars = new char[2048];
        long count = 0;
        while (true) {
            int read = reader.read(chars);
            if (read == -1) {
                return count;
            }
            sb.append(chars, 0, read);
            count += (long) read;
        }
    }

    public static String toString(Readable readable) throws IOException {
        StringBuilder sb = new StringBuilder();
        if (readable instanceof Reader) {
            restart((Reader) readable, sb);
        } else {
            copy(readable, sb);
        }
        return sb.toString();
    }

    /**
     * Reading stops at the first null line or when processLine returns false; getResult is called
     * in both cases.
     */
    public static <T> T readLines(Readable readable, LineProcessor<T> lineProcessor) throws IOException {
        NotNullChecks.checkNotNull(readable);
        NotNullChecks.checkNotNull(lineProcessor);
        LineReader lineReader = new LineReader(readable);
        String readLine;
        do {
            readLine = lineReader.readLine();
        } while (readLine != null && lineProcessor.processLine(readLine));
        return lineProcessor.getResult();
    }

    public static Writer asWriter(Appendable appendable) {
        if (appendable instanceof Writer) {
            return (Writer) appendable;
        }
        return new AppendableWriter(appendable);
    }
}
