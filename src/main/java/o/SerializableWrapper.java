/*
 * wrap returns null or an already-Serializable matcher as it is. Any other matcher is replaced by
 * a wrapper holding only its description string, which describeTo later appends.
 */
package o;

import java.io.Serializable;

public final class SerializableWrapper<T> extends getInvalidated<T> implements Serializable {
    private final String description;

    private SerializableWrapper(getNext$runtime_release<T> matcher) {
        // Only the description text is kept, not the matcher.
        this.description = getSnapshotId$runtime_release.asString(matcher);
    }

    @Override
    public final void describeTo(access$setModification description) {
        description.appendText(this.description);
    }

    public static <T> getNext$runtime_release<T> wrap(getNext$runtime_release<T> matcher) {
        return (matcher == null || (matcher instanceof Serializable)) ? matcher : new SerializableWrapper(matcher);
    }
}
