/*
 * Immutable description of a named rectangle: position, size, corner radius and a hidden flag.
 * toContent builds a getMenuView from the two objects passed in and this shape.
 */
package o;

import android.graphics.PointF;

public class RectangleShape implements findItemIndex {
    private final String name;
    private final clearHeader<PointF, PointF> position;
    private final clearHeader<PointF, PointF> size;
    private final setHeaderInternal cornerRadius;
    private final boolean hidden;

    public RectangleShape(String name, clearHeader<PointF, PointF> position, clearHeader<PointF, PointF> size, setHeaderInternal cornerRadius, boolean hidden) {
        this.name = name;
        this.position = position;
        this.size = size;
        this.cornerRadius = cornerRadius;
        this.hidden = hidden;
    }

    public String getName() {
        return this.name;
    }

    public setHeaderInternal getCornerRadius() {
        return this.cornerRadius;
    }

    public clearHeader<PointF, PointF> getSize() {
        return this.size;
    }

    public clearHeader<PointF, PointF> getPosition() {
        return this.position;
    }

    public boolean isHidden() {
        return this.hidden;
    }

    @Override // o.findItemIndex
    public setPopupCallback toContent(setTitleCondensed condensed, isQwertyMode mode) {
        // Builds a new getMenuView on every call, each one referring to this same shape.
        return new getMenuView(condensed, mode, this);
    }

    @Override
    public String toString() {
        // Only position and size appear in the text. Name, corner radius and the hidden flag are
        // left out.
        return "RectangleShape{position=" + this.position + ", size=" + this.size + '}';
    }
}
