/*
 * Immutable value that holds how many characters to delete before and after the cursor, with
 * equality and hashing built from both counts.
 */
package o;

import common.EditCommand;

public final class SurroundingTextLengths implements EditCommand {

    private final int lengthBeforeCursor;
    private final int lengthAfterCursor;

    public SurroundingTextLengths(int lengthBeforeCursor, int lengthAfterCursor) {
        this.lengthBeforeCursor = lengthBeforeCursor;
        this.lengthAfterCursor = lengthAfterCursor;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Because the class is final, the instanceof check matches only exact
        // SurroundingTextLengths objects.
        if (!(obj instanceof SurroundingTextLengths)) {
            return false;
        }
        SurroundingTextLengths other = (SurroundingTextLengths) obj;
        // Both lengths must match, so (2, 3) and (3, 2) are not equal.
        if (this.lengthBeforeCursor == other.lengthBeforeCursor && this.lengthAfterCursor == other.lengthAfterCursor) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // For example, lengths 2 and 3 give 2 * 31 + 3 = 65. Swapping them gives 96, so order
        // affects the hash.
        return (this.lengthBeforeCursor * 31) + this.lengthAfterCursor;
    }

    @Override
    public final String toString() {
        // The label reads DeleteSurroundingTextCommand even though the class name differs, so log
        // output shows that name.
        return new StringBuilder().append("DeleteSurroundingTextCommand(lengthBeforeCursor=").append(this.lengthBeforeCursor)
                .append(", lengthAfterCursor=").append(this.lengthAfterCursor).append(')').toString();
    }
}
