package abbi.io.abbisdk;

/**
 * A cell of the Walk-Thru map grid (see FlowGridLayout): a step marker or a connector. A branch
 * line that crosses the cell gives it a direction ("left", "horizontal" or "right").
 */
public class GridCell {
    public String direction;

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }
}
