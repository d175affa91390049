/*
 * Plain data holder for one marker, carrying type, name, label, weight, position, index, rank and
 * a set of state flags. The constructor sets most fields; hidden, selected and rank keep their
 * defaults of false and 0 until their setters run. Accessors expose every field, and two methods
 * derive values from type and weight.
 */
package abbi.io.abbisdk;

import android.graphics.Point;

public class MapMarker extends GridCell {
    public int type;
    public String label;
    public String name;
    public int weight;
    public boolean hidden;
    public boolean grouped;
    public Point position;
    public Integer index;
    public int rank;
    public boolean visible;
    public boolean selected;
    public boolean active;
    public boolean enabled;
    public boolean marked;

    /**
     * The parameter order differs from the field order: visible comes before grouped and position,
     * and the last argument sets enabled.
     */
    public MapMarker(int type, String name, boolean visible, boolean grouped, Point position, Integer index, int weight, boolean marked, String label, boolean active, boolean isEnabled) {
        this.type = type;
        this.name = name;
        this.visible = visible;
        this.grouped = grouped;
        this.position = position;
        this.index = index;
        this.weight = weight;
        this.marked = marked;
        this.label = label;
        this.active = active;
        enabled = isEnabled;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getLabel() {
        return label;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    /**
     * Maps weight to a hex colour string: weights 0 and 1 have fixed colours and any other weight
     * returns null, so callers must allow for null.
     */
    public String getColor() {
        switch (this.weight) {
            case 0:
                return "#01b768";
            case 1:
                return "#c479a0";
            default:
                return null;
        }
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public int getWeight() {
        return weight;
    }

    public Point getPosition() {
        return position;
    }

    public Integer getIndex() {
        return index;
    }

    public int getRank() {
        return rank;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public boolean isHidden() {
        return hidden;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isGrouped() {
        return grouped;
    }

    /**
     * True only for types 0, 1 and 6.
     */
    public boolean isSpecialType() {
        return type == 6 || type == 0 || type == 1;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isMarked() {
        return marked;
    }
}
