/*
 * Immutable holder of a source position: line number, offset and length, each a nullable Integer
 * with no checks, so any part may be absent.
 */
package o;

final class SourceLocation {
    private final Integer lineNumber;
    private final Integer offset;
    private final Integer length;

    public SourceLocation(Integer lineNumber, Integer offset, Integer length) {
        this.lineNumber = lineNumber;
        this.offset = offset;
        this.length = length;
    }

    public final Integer getLength() {
        return this.length;
    }

    public final Integer getLineNumber() {
        return this.lineNumber;
    }

    public final Integer getOffset() {
        return this.offset;
    }
}
