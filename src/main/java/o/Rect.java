/*
 * Immutable axis-aligned rectangle stored as float left, top, right and bottom edges. Translate
 * and intersect return a new Rect rather than changing this one. Offsets and sizes are passed as
 * long values, built through OffsetFactory and Sizes and read back through Offsets. The companion
 * exposes one shared all-zero rectangle.
 */
package o;

public final class Rect {
    public static final Companion Companion = new Companion(null);
    private static final Rect ZERO = new Rect(0.0f, 0.0f, 0.0f, 0.0f);
    private final float bottom;
    private final float left;
    private final float right;
    private final float top;

    public Rect(float left2, float top2, float right2, float bottom2) {
        this.left = left2;
        this.top = top2;
        this.right = right2;
        this.bottom = bottom2;
    }

    public final float getLeft() {
        return this.left;
    }

    public final float getTop() {
        return this.top;
    }

    public final float getRight() {
        return this.right;
    }

    public final float getBottom() {
        return this.bottom;
    }

    /**
     * Width and height are plain differences and turn negative when the edges are inverted, for
     * example after intersect on disjoint rectangles.
     */
    public final float getWidth() {
        return this.right - this.left;
    }

    public final float getHeight() {
        return this.bottom - this.top;
    }

    public final long getSize_NH_jbRc() {
        return Sizes.Size(getWidth(), getHeight());
    }

    public final Rect translate_k_4lQ0M(long offset) {
        return new Rect(this.left + Offsets.getX_impl(offset), this.top + Offsets.getY_impl(offset), this.right + Offsets.getX_impl(offset), this.bottom + Offsets.getY_impl(offset));
    }

    public final Rect translate(float dx, float dy) {
        float f = this.left;
        float f2 = this.top;
        float f3 = this.right;
        float f4 = this.bottom;
        return new Rect(f + dx, f2 + dy, f3 + dx, f4 + dy);
    }

    /**
     * Takes the inner edge on each side and does not reject disjoint inputs: (0,0,10,10) with
     * (20,0,30,10) gives (20,0,10,10), whose width is -10.
     */
    public final Rect intersect(Rect other) {
        Intrinsics.checkNotNullParameter(other, "other");
        return new Rect(Math.max(this.left, other.left), Math.max(this.top, other.top), Math.min(this.right, other.right), Math.min(this.bottom, other.bottom));
    }

    /**
     * Edges that only touch do not count, so (0,0,10,10) and (10,0,20,10) give false because
     * this.right <= other.left.
     */
    public final boolean overlaps(Rect other) {
        Intrinsics.checkNotNullParameter(other, "other");
        return !(this.right <= other.left || other.right <= this.left || this.bottom <= other.top || other.bottom <= this.top);
    }

    public final long getTopLeft_F1C5BW0() {
        return OffsetFactory.Offset(this.left, this.top);
    }

    /**
     * Midpoint of the edges, so (0,0,10,20) gives (5,10).
     */
    public final long getCenter_F1C5BW0() {
        return OffsetFactory.Offset(this.left + (getWidth() / 2.0f), this.top + (getHeight() / 2.0f));
    }

    /**
     * Half-open test in which the left and top edges are inside and the right and bottom edges are
     * not, so (10,5) is outside (0,0,10,10) while (0,5) is inside.
     */
    public final boolean contains_k_4lQ0M(long offset) {
        return Offsets.getX_impl(offset) >= this.left && Offsets.getX_impl(offset) < this.right && Offsets.getY_impl(offset) >= this.top && Offsets.getY_impl(offset) < this.bottom;
    }

    public String toString() {
        return "Rect.fromLTRB(" + NumberFormatting.toStringAsFixed(this.left, 1) + ", " + NumberFormatting.toStringAsFixed(this.top, 1) + ", " + NumberFormatting.toStringAsFixed(this.right, 1) + ", " + NumberFormatting.toStringAsFixed(this.bottom, 1) + ')';
    }

    /**
     * Compares left, top, right and bottom in that order through Intrinsics.areEqual on boxed
     * floats and returns false at the first mismatch.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Rect)) {
            return false;
        }
        Rect rect = (Rect) other;
        if (!Intrinsics.areEqual((Object) Float.valueOf(this.left), (Object) Float.valueOf(rect.left))) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) Float.valueOf(this.top), (Object) Float.valueOf(rect.top))) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) Float.valueOf(this.right), (Object) Float.valueOf(rect.right))) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) Float.valueOf(this.bottom), (Object) Float.valueOf(rect.bottom))) {
            return false;
        }
        return true;
    }

    /**
     * Combines the bit patterns of the four edges as left*31^3 + top*31^2 + right*31 + bottom,
     * with int overflow wrapping.
     */
    public int hashCode() {
        return (((((Float.floatToIntBits(this.left) * 31) + Float.floatToIntBits(this.top)) * 31) + Float.floatToIntBits(this.right)) * 31) + Float.floatToIntBits(this.bottom);
    }

    public static final class Companion {
        private Companion() {
        }

        public final Rect getZero() {
            return Rect.ZERO;
        }

        public /* synthetic */ Companion(ConstructorMarker marker) {
            this();
        }
    }
}
