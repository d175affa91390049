/*
 * Groups layout widgets that share an orientation, and gives each group a unique id from a static
 * counter. measureWrap loads the widgets' parent container and the group's widgets into a
 * LinearSolver and minimizes it. It records each widget's solved anchors as GroupMembers and
 * returns the container's solved extent along the orientation. moveTo copies widgets into another
 * group and remembers that group's id; cleanup repeats that move against a list of groups and
 * removes this group from the list when it has no widgets.
 */
package o;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public class WidgetGroup {
    /**
     * Shared by all instances; each constructor takes the current value and increments it, so ids
     * run 0, 1, 2, … in creation order.
     */
    static int idCounter = 0;
    ArrayList<LayoutWidget> widgets = new ArrayList<>();
    int id = -1;
    boolean authoritative = false;
    /**
     * 0 is horizontal, 1 vertical and 2 both, as toString shows.
     */
    int orientation = 0;
    /**
     * Null until computeMeasure runs; each measurement replaces it with a fresh list.
     */
    ArrayList<GroupMember> members = null;
    /**
     * Id of the group this one was last moved into, or -1 if it was never moved; cleanup uses it
     * to find that group again.
     */
    private int targetId = -1;

    /**
     * Snapshot of one widget's solved anchor values; the widget is held through a WeakReference.
     */
    final class GroupMember {
        int baseline;
        int bottom;
        int end;
        int orientation;
        int start;
        int top;
        WeakReference<LayoutWidget> widget;

        /**
         * Reads values from a solver that has already been minimized, as computeMeasure arranges.
         */
        public GroupMember(LayoutWidget widget2, LinearSolver solver, int orientation2) {
            this.widget = new WeakReference<>(widget2);
            this.start = solver.getObjectVariableValue(widget2.leftAnchor);
            this.top = solver.getObjectVariableValue(widget2.topAnchor);
            this.end = solver.getObjectVariableValue(widget2.rightAnchor);
            this.bottom = solver.getObjectVariableValue(widget2.bottomAnchor);
            this.baseline = solver.getObjectVariableValue(widget2.baselineAnchor);
            this.orientation = orientation2;
        }
    }

    public WidgetGroup(int orientation2) {
        int i = idCounter;
        idCounter = i + 1;
        this.id = i;
        this.orientation = orientation2;
    }

    public int getOrientation() {
        return this.orientation;
    }

    public int getId() {
        return this.id;
    }

    /**
     * Rejects a duplicate, judged by equals, with false, so each widget is listed at most once.
     */
    public boolean add(LayoutWidget widget) {
        if (this.widgets.contains(widget)) {
            return false;
        }
        this.widgets.add(widget);
        return true;
    }

    public void setAuthoritative(boolean authoritative2) {
        this.authoritative = authoritative2;
    }

    @Override
    public String toString() {
        int i = this.orientation;
        // For example, group 3 with orientation 1 and widgets named a and b prints "Vertical [3] <
        // a b >".
        String result = i == 0 ? "Horizontal" : i == 1 ? "Vertical" : i == 2 ? "Both" : "Unknown";
        String result2 = result + " [" + this.id + "] <";
        Iterator<LayoutWidget> it = this.widgets.iterator();
        while (it.hasNext()) {
            result2 = result2 + " " + it.next().getDebugName();
        }
        return result2 + " >";
    }

    /**
     * Widgets also stay in this group's list. Orientation 0 rewrites each widget's horizontal
     * group id; any other value rewrites its vertical one.
     */
    public void moveTo(int orientation2, WidgetGroup group) {
        Iterator<LayoutWidget> it = this.widgets.iterator();
        while (it.hasNext()) {
            LayoutWidget widget = it.next();
            group.add(widget);
            if (orientation2 == 0) {
                widget.horizontalGroup = group.getId();
            } else {
                widget.verticalGroup = group.getId();
            }
        }
        this.targetId = group.id;
    }

    public int measureWrap(LinearSolver system, int orientation2) {
        // An empty group measures 0 without touching the solver.
        if (this.widgets.size() == 0) {
            return 0;
        }
        return computeMeasure(system, this.widgets, orientation2);
    }

    private int computeMeasure(LinearSolver system, ArrayList<LayoutWidget> widgets2, int orientation2) {
        // The first widget's parent stands as the container for the whole group, and the solver is
        // reset before anything is added.
        WidgetContainer root = (WidgetContainer) widgets2.get(0).getParent();
        system.reset();
        root.addToSolver(system, false);
        for (int i = 0; i < widgets2.size(); i++) {
            widgets2.get(i).addToSolver(system, false);
        }
        // Chains are applied only for the orientation being measured, and only when the container
        // has chains in that direction.
        if (orientation2 == 0 && root.horizontalChainsSize > 0) {
            ChainConstraints.applyChainConstraints(root, system, widgets2, 0);
        }
        if (orientation2 == 1 && root.verticalChainsSize > 0) {
            ChainConstraints.applyChainConstraints(root, system, widgets2, 1);
        }
        // A failed minimize is printed and ignored, so members and the result are read from
        // whatever values the solver holds.
        try {
            system.minimize();
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.members = new ArrayList<>();
        for (int i2 = 0; i2 < widgets2.size(); i2++) {
            LayoutWidget widget = widgets2.get(i2);
            GroupMember member = new GroupMember(widget, system, orientation2);
            this.members.add(member);
        }
        int w;
        int w2;
        // Orientation 0 measures from left to right and any other value from top to bottom; for
        // example, left 10 and right 250 give 240. The solver is reset after the values are read.
        if (orientation2 == 0) {
            w = system.getObjectVariableValue(root.leftAnchor);
            w2 = system.getObjectVariableValue(root.rightAnchor);
            system.reset();
        } else {
            w = system.getObjectVariableValue(root.topAnchor);
            w2 = system.getObjectVariableValue(root.bottomAnchor);
            system.reset();
        }
        return w2 - w;
    }

    public void setOrientation(int orientation2) {
        this.orientation = orientation2;
    }

    public void cleanup(ArrayList<WidgetGroup> groups) {
        int size = this.widgets.size();
        // Only a group that was moved and still has widgets sends them to its target again. add
        // skips widgets already there, but each widget's group id is still reassigned.
        if (this.targetId != -1 && size > 0) {
            for (int j = 0; j < groups.size(); j++) {
                WidgetGroup widgetGroup = groups.get(j);
                if (this.targetId == widgetGroup.id) {
                    moveTo(this.orientation, widgetGroup);
                }
            }
        }
        // size is taken before any move, so only a group that was empty on entry is removed.
        if (size == 0) {
            groups.remove(this);
        }
    }
}
