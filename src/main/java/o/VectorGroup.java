/*
 * Holds one group node of a vector image tree: a name, rotation with its pivot, scale,
 * translation, clip path data and child nodes. The masked constructor swaps in a default for each
 * argument whose bit is set. The no-argument constructor passes a mask that defaults all ten.
 * Iteration walks the children without allowing removal, and equals and hashCode compare all ten
 * fields.
 */
package o;

import java.util.Iterator;
import java.util.List;

public final class VectorGroup extends VectorNode implements Iterable<VectorNode>, ListMarker {
    private final String name;
    private final float rotation;
    private final float pivotX;
    private final float pivotY;
    private final float scaleX;
    private final float scaleY;
    private final float translationX;
    private final float translationY;
    private final List<Object> clipPathData;
    private final List<VectorNode> children;

    /**
     * Bits 1 through 512 map to the ten parameters in order. A set bit gives the default for that
     * parameter: an empty name, zero rotation, pivots and translations, scale 1, v4.getEmptyPath()
     * for clip data, and CollectionUtils.emptyList() for children. For example, i = 48 (16 plus
     * 32) keeps every given value except scaleX and scaleY, which become 1. The last argument is
     * never read.
     */
    public VectorGroup(String name, float rotation, float pivotX, float pivotY, float scaleX, float scaleY, float translationX, float translationY, List<?> clipPathData, List<? extends VectorNode> children, int i, ConstructorMarker vectorGroup) {
        this((i & 1) != 0 ? "" : name, (i & 2) != 0 ? 0.0f : rotation, (i & 4) != 0 ? 0.0f : pivotX, (i & 8) != 0 ? 0.0f : pivotY, (i & 16) != 0 ? 1.0f : scaleX, (i & 32) == 0 ? scaleY : 1.0f, (i & 64) != 0 ? 0.0f : translationX, (i & 128) == 0 ? translationY : 0.0f, (i & 256) != 0 ? v4.getEmptyPath() : clipPathData, (i & 512) != 0 ? CollectionUtils.emptyList() : children);
    }

    public VectorGroup(String name, float rotation, float pivotX, float pivotY, float scaleX,
                       float scaleY, float translationX, float translationY, List<?> clipPathData,
                       List<? extends VectorNode> children) {
        // The three reference arguments are checked for null by name after super; the floats need
        // no check.
        super(null);
        RuntimeChecks.checkNotNullParameter(name, "name");
        RuntimeChecks.checkNotNullParameter(clipPathData, "clipPathData");
        RuntimeChecks.checkNotNullParameter(children, "children");
        this.name = name;
        this.rotation = rotation;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.translationX = translationX;
        this.translationY = translationY;
        // The lists are stored as given, not copied, through unchecked casts to the field types.
        this.clipPathData = (List<Object>) clipPathData;
        this.children = (List<VectorNode>) children;
    }

    @Override
    public Iterator<VectorNode> iterator() {
        return new ChildIterator();
    }

    /**
     * Delegates to the children list's iterator but rejects remove, so iteration cannot change the
     * group.
     */
    private final class ChildIterator implements Iterator<VectorNode>, ListMarker {
        /**
         * Each iterator() call builds a new ChildIterator, so each one has its own position over
         * children.
         */
        private final Iterator<VectorNode> delegate = children.iterator();

        ChildIterator() {
        }

        @Override
        public boolean hasNext() {
            return delegate.hasNext();
        }

        @Override
        public VectorNode next() {
            return delegate.next();
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || !(other instanceof VectorGroup)) {
            return false;
        }
        // Floats compare with ==, so a group with any NaN field equals no other group; only the
        // identity check above lets it equal itself.
        return RuntimeChecks.areEqual(name, ((VectorGroup) other).name) &&
                rotation == ((VectorGroup) other).rotation &&
                pivotX == ((VectorGroup) other).pivotX &&
                pivotY == ((VectorGroup) other).pivotY &&
                scaleX == ((VectorGroup) other).scaleX &&
                scaleY == ((VectorGroup) other).scaleY &&
                translationX == ((VectorGroup) other).translationX &&
                translationY == ((VectorGroup) other).translationY &&
                RuntimeChecks.areEqual(clipPathData, ((VectorGroup) other).clipPathData) &&
                RuntimeChecks.areEqual(children, ((VectorGroup) other).children);
    }

    @Override
    public int hashCode() {
        // Folds all ten fields with multiplier 31 in the same order equals compares them. Floats
        // enter through their bit patterns.
        int result = name.hashCode();
        result = 31 * result + Float.floatToIntBits(rotation);
        result = 31 * result + Float.floatToIntBits(pivotX);
        result = 31 * result + Float.floatToIntBits(pivotY);
        result = 31 * result + Float.floatToIntBits(scaleX);
        result = 31 * result + Float.floatToIntBits(scaleY);
        result = 31 * result + Float.floatToIntBits(translationX);
        result = 31 * result + Float.floatToIntBits(translationY);
        result = 31 * result + clipPathData.hashCode();
        result = 31 * result + children.hashCode();
        return result;
    }

    /**
     * Mask 1023 sets all ten low bits, so every argument is defaulted and the nulls passed here
     * are never used.
     */
    public VectorGroup() {
        this(null, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, null, null, 1023, null);
    }
}
