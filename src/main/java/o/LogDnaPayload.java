package o;

import java.util.List;

/**
 * Body of one ingest request: the lines to store.
 */
final class LogDnaPayload {
    final List<LogDnaEntry> lines;

    LogDnaPayload(List<LogDnaEntry> lines) {
        this.lines = lines;
    }
}
