/*
 * Encoder contract: turns a value into a String or writes it to a Writer.
 */
package o;

import java.io.IOException;
import java.io.Writer;

public interface DataEncoder {
    String encode(Object value);

    void encode(Object value, Writer writer) throws IOException;
}
