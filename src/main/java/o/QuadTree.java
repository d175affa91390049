/*
 * Point quadtree that stores items by their point within fixed bounds and answers rectangular
 * range searches. add drops points outside the root bounds, and insert walks down to the leaf
 * whose quadrant holds the point. A leaf holding over 50 items splits into four quadrants and
 * reinserts its items into them, so items live only in leaves. search visits only nodes whose
 * bounds intersect the query.
 */
package o;

import com.google.maps.android.geometry.Bounds;
import com.google.maps.android.geometry.Point;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class QuadTree<T extends QuadTree.Item> {
    private final Bounds bounds;
    private final int depth;
    /**
     * Null until the first insert reaches this leaf, and set back to null when the node splits.
     */
    private Set<T> items;
    /**
     * Null for a leaf. After a split it holds four quadrants ordered low-x/low-y, high-x/low-y,
     * low-x/high-y, high-x/high-y, and insert's index choice depends on that order.
     */
    private List<QuadTree<T>> children = null;

    public interface Item {
        Point getPoint();
    }

    private QuadTree(Bounds bounds, int depth) {
        this.bounds = bounds;
        this.depth = depth;
    }

    public QuadTree(double minX, double maxX, double minY, double maxY) {
        this(new Bounds(minX, maxX, minY, maxY));
    }

    public QuadTree(Bounds bounds) {
        this(bounds, 0);
    }

    private QuadTree(double minX, double maxX, double minY, double maxY, int depth) {
        this(new Bounds(minX, maxX, minY, maxY), depth);
    }

    /**
     * An item whose point fails the root bounds check is dropped without any error.
     */
    public void add(T item) {
        Point point = item.getPoint();
        if (this.bounds.contains(point.x, point.y)) {
            insert(point.x, point.y, item);
        }
    }

    private void insert(double x, double y, T item) {
        QuadTree<T> node = this;
        // Descend to the leaf whose quadrant holds the point.
        while (node.children != null) {
            // Comparisons are strict less-than, so a point on a midline goes to the higher
            // quadrant. For example, with midX 5, x = 5 goes to the right-hand child.
            if (y < node.bounds.midY) {
                if (x < node.bounds.midX) {
                    node = node.children.get(0);
                    continue;
                }
                node = node.children.get(1);
                continue;
            }
            if (x < node.bounds.midX) {
                node = node.children.get(2);
                continue;
            }
            node = node.children.get(3);
        }
        // A LinkedHashSet makes re-adding an item already in this leaf a no-op and keeps iteration
        // in insertion order.
        if (node.items == null) {
            node.items = new LinkedHashSet<>();
        }
        node.items.add(item);
        // A leaf splits once it holds more than 50 items, down to depth 40.
        if (node.items.size() > 50 && node.depth < 40) {
            // Reinsertion can split a child in turn. For example, 51 items at one point all land
            // in the same quadrant and keep splitting until depth 40 stops it.
            node.subdivide();
        }
    }

    private void subdivide() {
        children = new ArrayList<>(4);
        children.add(new QuadTree<>(bounds.minX, bounds.midX, bounds.minY, bounds.midY, depth + 1));
        children.add(new QuadTree<>(bounds.midX, bounds.maxX, bounds.minY, bounds.midY, depth + 1));
        children.add(new QuadTree<>(bounds.minX, bounds.midX, bounds.midY, bounds.maxY, depth + 1));
        children.add(new QuadTree<>(bounds.midX, bounds.maxX, bounds.midY, bounds.maxY, depth + 1));
        // The set is detached and items nulled so this node, now internal, holds nothing itself.
        // insert starts here but descends because children is already set.
        Set<T> oldItems = items;
        items = null;
        for (T item : oldItems) {
            insert(item.getPoint().x, item.getPoint().y, item);
        }
    }

    /**
     * Drops all subtrees and empties this node's own set if it has one. The bounds and depth stay
     * unchanged.
     */
    public void clear() {
        children = null;
        if (items != null) {
            items.clear();
        }
    }

    public Collection<T> search(Bounds bounds) {
        ArrayList<T> results = new ArrayList<>();
        collect(bounds, results);
        return results;
    }

    /**
     * Prunes any subtree whose bounds miss the query. A leaf fully covered by the query adds all
     * its items without testing each point.
     */
    private void collect(Bounds bounds, Collection<T> results) {
        if (!this.bounds.intersects(bounds)) {
            return;
        }
        if (children != null) {
            for (QuadTree<T> child : children) {
                child.collect(bounds, results);
            }
        } else if (items != null) {
            if (bounds.contains(this.bounds)) {
                results.addAll(items);
                return;
            }
            for (T item : items) {
                if (bounds.contains(item.getPoint())) {
                    results.add(item);
                }
            }
        }
    }
}
