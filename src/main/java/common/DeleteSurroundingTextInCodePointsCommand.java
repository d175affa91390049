/*
 * An immutable EditCommand holding two lengths, one before the cursor and one after it, with
 * value-based equals, hashCode and toString.
 */
package common;

public final class DeleteSurroundingTextInCodePointsCommand implements EditCommand {
    private final int lengthBeforeCursor;
    private final int lengthAfterCursor;

    public DeleteSurroundingTextInCodePointsCommand(int lengthBeforeCursor, int lengthAfterCursor) {
        this.lengthBeforeCursor = lengthBeforeCursor;
        this.lengthAfterCursor = lengthAfterCursor;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // The class is final, so this check only admits objects of exactly this class.
        if (!(other instanceof DeleteSurroundingTextInCodePointsCommand)) {
            return false;
        }

        DeleteSurroundingTextInCodePointsCommand otherCommand = (DeleteSurroundingTextInCodePointsCommand) other;
        if (this.lengthBeforeCursor != otherCommand.lengthBeforeCursor) {
            return false;
        }
        return this.lengthAfterCursor == otherCommand.lengthAfterCursor;
    }

    @Override
    public final int hashCode() {
        // Mixes both lengths so that equal commands hash alike. For example, (2, 3) gives 2*31+3 =
        // 65.
        return (this.lengthBeforeCursor * 31) + this.lengthAfterCursor;
    }

    @Override
    public final String toString() {
        return "DeleteSurroundingTextInCodePointsCommand(lengthBeforeCursor=" + this.lengthBeforeCursor + ", lengthAfterCursor=" + this.lengthAfterCursor + ')';
    }
}
