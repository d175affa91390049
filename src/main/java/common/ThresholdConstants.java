package common;

/**
 * Kinds of maintenance threshold the server is asked for; the name is the path segment.
 */
public final class ThresholdConstants {

    private ThresholdConstants() {
    }

    public enum ThresholdKind {
        completion
    }
}
