/*
 * Immutable value holding four alpha levels, one each for the dragged, focused, hovered and
 * pressed states, with value-based equals, hashCode and toString over all four.
 */
package o;

public final class RippleAlpha {
    private final float draggedAlpha;
    private final float focusedAlpha;
    private final float hoveredAlpha;
    private final float pressedAlpha;

    public RippleAlpha(final float draggedAlpha, final float focusedAlpha, final float hoveredAlpha, final float pressedAlpha) {
        this.draggedAlpha = draggedAlpha;
        this.focusedAlpha = focusedAlpha;
        this.hoveredAlpha = hoveredAlpha;
        this.pressedAlpha = pressedAlpha;
    }

    public final float getDraggedAlpha() {
        return this.draggedAlpha;
    }

    public final float getFocusedAlpha() {
        return this.focusedAlpha;
    }

    public final float getHoveredAlpha() {
        return this.hoveredAlpha;
    }

    public final float getPressedAlpha() {
        return this.pressedAlpha;
    }

    /**
     * Compares the four components with primitive float ==, so 0.0f and -0.0f count as equal,
     * while two distinct instances with a NaN component never do.
     */
    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RippleAlpha)) {
            return false;
        }
        final float draggedAlpha = this.draggedAlpha;
        final RippleAlpha rippleAlpha = (RippleAlpha)o;
        return (draggedAlpha == rippleAlpha.draggedAlpha && this.focusedAlpha == rippleAlpha.focusedAlpha && this.hoveredAlpha == rippleAlpha.hoveredAlpha) && this.pressedAlpha == rippleAlpha.pressedAlpha;
    }

    /**
     * Folds the raw bit patterns of the four floats with multiplier 31 in declaration order; for
     * example, all components 0.0f give a hash of 0, and swapping two different components
     * generally changes the result.
     */
    @Override
    public final int hashCode() {
        return ((Float.floatToIntBits(this.draggedAlpha) * 31 + Float.floatToIntBits(this.focusedAlpha)) * 31 + Float.floatToIntBits(this.hoveredAlpha)) * 31 + Float.floatToIntBits(this.pressedAlpha);
    }

    /**
     * Produces text such as RippleAlpha(draggedAlpha=0.16, focusedAlpha=0.24, hoveredAlpha=0.08,
     * pressedAlpha=0.24), listing the fields in declaration order.
     */
    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("RippleAlpha(draggedAlpha=");
        sb.append(this.draggedAlpha);
        sb.append(", focusedAlpha=");
        sb.append(this.focusedAlpha);
        sb.append(", hoveredAlpha=");
        sb.append(this.hoveredAlpha);
        sb.append(", pressedAlpha=");
        sb.append(this.pressedAlpha);
        sb.append(')');
        return sb.toString();
    }
}
