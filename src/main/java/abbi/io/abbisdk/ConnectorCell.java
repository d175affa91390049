package abbi.io.abbisdk;

/**
 * A grid cell that only carries lines between steps: "vertical", "horizontal",
 * "horizontal_vertical", or "blank".
 */
public class ConnectorCell extends GridCell {
    public final String orientation;

    public ConnectorCell(String orientation) {
        this.orientation = orientation;
    }

    public String getOrientation() {
        return orientation;
    }
}
