/*
 * An empty marker interface implemented by edit command types such as
 * DeleteSurroundingTextInCodePointsCommand.
 */
package common;

public interface EditCommand {}
