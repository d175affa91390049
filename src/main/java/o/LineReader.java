package o;

import java.io.IOException;
import java.io.Reader;
import java.nio.Buffer;
import java.nio.CharBuffer;
import java.util.LinkedList;
import java.util.Queue;

/**
 * Reads lines of text from a {@code Readable}.
 */
public final class LineReader {
  /**
   * Used to read from the resource.
   */
  private final Readable readable;

  /**
   * Use to read from the resource if it is a reader.
   */
  private final Reader reader;

  /**
   * The Buffer to be used
   */
  private final CharBuffer buffer = CharBuffer.allocate(0x800);
  /**
   * Backing array of buffer, so both read paths fill the same storage.
   */
  private final char[] charBuffer = buffer.array();

  /**
   * Lines read but not yet returned.
   */
  final Queue<String> lines = new LinkedList<>();
  /**
   * Splits the read characters into lines.
   */
  private final LineSplitter splitter = new LineSplitter() {
    @Override
    protected final void handleLine(String line, String end) {
      lines.add(line);
    }
  };

  /**
   * Creates a new instance that will read lines from the given
   * {@code Readable} object.
   */
  public LineReader(Readable readable) {
    this.readable = Checks.checkNotNull(readable);
    this.reader = (readable instanceof Reader) ? (Reader) readable : null;
  }

  /**
   * Reads the next line and returns null if end of stream is reached.
   */
  public final String readLine() throws IOException {
    // One read may finish no line, so keep reading until a line is queued or input ends.
    while (lines.peek() == null) {
      ((Buffer) buffer).clear();
      int read = (reader != null) ? reader.read(charBuffer, 0, charBuffer.length) : readable.read(buffer);
      if (read == -1) {
        // Flushes any trailing partial line; if nothing remains, poll returns null.
        splitter.finish();
        break;
      }
      splitter.add(charBuffer, 0, read);
    }
    return lines.poll();
  }
}
