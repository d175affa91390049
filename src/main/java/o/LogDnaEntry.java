package o;

import java.util.HashMap;
import java.util.Map;

/**
 * One line of the remote log, as the log ingest takes it.
 */
final class LogDnaEntry {
    final String line;
    final String app;
    final String level;
    final String thread;
    final String timestamp;
    final Map<String, Object> meta;

    /**
     * The byte only tells this constructor apart; its value is not used.
     */
    LogDnaEntry(String line, String app, String level, String thread, String timestamp, Map<String, Object> meta, byte unused) {
        this.line = line;
        this.app = app;
        this.level = level;
        this.thread = thread;
        this.timestamp = timestamp;
        this.meta = meta;
    }

    /**
     * The values an entry is built from; the thread is the one that logs.
     */
    static final class Attributes {
        String message;
        LogLevel level;
        String environment;
        long timestamp;
        String thread = Thread.currentThread().getName();
        final Map<String, Object> metadata = new HashMap<>();
    }
}
