/*
 * Describes a view's place in its hierarchy as a root-first list of id, class name and same-class
 * index, plus each level's child index, packed into a NodePath.
 */
package abbi.io.abbisdk;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ViewPathFinder {

    // Walks up from the view, recording for each level its id, class name,
    // index among same-class siblings and position in the parent.
    public static NodePath buildPath(View view) {

        List<ElementRef> elementNodes = new ArrayList<>();
        List<Integer> positions = new ArrayList<>();
        ViewGroup parent = null;

        do {
            // Only the starting view's parent is cast without a check; later levels are reached
            // only after the instanceof check below. A view with no parent yields empty lists.
            parent = (ViewGroup) view.getParent();
            if (parent == null) {
                break;
            }

            String className = ViewUtils2.getClassName(view.getClass());
            int nodeId = view.getId();

            int occurenceIndex = 0;
            // Counts earlier siblings whose class name matches case-insensitively. Example:
            // children TextView, Button, TextView with the view third gives index 1 and position
            // 2.
            for (int i = 0; i < parent.getChildCount(); i++) {
                if (parent.getChildAt(i) == view) {
                    break;
                } else if (ViewUtils2.getClassName(parent.getChildAt(i).getClass()) != null
                        && ViewUtils2.getClassName(parent.getChildAt(i).getClass()).equalsIgnoreCase(className)) {
                    occurenceIndex++;

                }
            }

            // Inserting at index 0 keeps both lists ordered from the top of the hierarchy down to
            // the view.
            elementNodes.add(0, new ElementRef(nodeId, className, occurenceIndex));
            positions.add(0, parent.indexOfChild(view));
            // Stops when the parent's own parent is missing or not a ViewGroup, so that topmost
            // ViewGroup is not itself recorded.
            if (parent.getParent() == null || !(parent.getParent() instanceof ViewGroup)) {
                break;
            }

            view = parent;
        } while (true);

        return new NodePath(elementNodes, positions);
    }
}
