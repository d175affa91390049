package o;

import java.io.IOException;

/**
 * Callback for processing lines of text.
 */
public interface LineProcessor<T> {

    /**
     * Processes one line of text.
     */
    boolean processLine(String line) throws IOException;

    /**
     * Returns the result of processing the lines.
     */
    T getResult();
}
