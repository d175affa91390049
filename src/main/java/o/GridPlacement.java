/*
 * Holds a grid cell's row index, row span, column index and column span. These are exposed only
 * through getters, with no setters on this class.
 */
package o;

public final class GridPlacement {
    private int rowIndex;
    private int rowSpan;
    private int columnIndex;
    private int columnSpan;

    public final int getRowIndex() {
        return this.rowIndex;
    }

    public final int getRowSpan() {
        return this.rowSpan;
    }

    public final int getColumnIndex() {
        return this.columnIndex;
    }

    public final int getColumnSpan() {
        return this.columnSpan;
    }
}
