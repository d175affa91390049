/*
 * Describes a tapped view by the chain of its ancestors so it can be located again. The
 * constructor records the view and walks up through inspectParentView, adding a MappedView per
 * parent with the child's index. The walk stops at a parent that is not a ViewGroup or at a
 * list-like container (AdapterView, RecyclerView or BottomNavigationView), whose item position it
 * returns. The node list is then trimmed and a stack index picked by resolveStackIndex or
 * findTopIndex. The resulting WMElementDescription combines the nodes, both indices, the fragment
 * holding the outermost node, text from the view's subtree and a dialog flag.
 */
package abbi.io.abbisdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.internal.BaselineLayout;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import com.cat.corelink.R;

public final class ViewPathInspector extends ElementFinder2 {
    public final WMElementDescription result;
    /**
     * Entry 0 is the tapped view and later entries are its ancestors outward; trimming may replace
     * this with a subList.
     */
    public List<MappedView> nodes = new ArrayList<>();

    public ViewPathInspector(View view, Activity activity, boolean useStackResolution) {
        MappedView firstNode = new MappedView(view);
        this.nodes.add(firstNode);
        // Position of the item inside the nearest list-like container, or -1 when none was
        // reached.
        int parentIndex = this.inspectParentView(view);
        int stackIndex = useStackResolution ? this.resolveStackIndex(firstNode, parentIndex): this.findTopIndex();
        Fragment viewInFragment = this.findVisibleFragment(activity);
        String textFromHierarchy = ViewUtils2.extractTextFromTree(new WeakReference<>(view));
        boolean isOnDialog = false;
        // Set when the tag value is 2, or when it is positive and the root view counts as small; a
        // value of 1 on a full-size root leaves it false.
        if (view.getTag(R.id.abbi_CaptureViewsMapperAndTouchListener_onTouch_isOnDialog) != null && ((Integer) view.getTag(R.id.abbi_CaptureViewsMapperAndTouchListener_onTouch_isOnDialog)) > 0 && (((Integer)view.getTag(R.id.abbi_CaptureViewsMapperAndTouchListener_onTouch_isOnDialog))== 2 || ViewUtils2.isSmallView(view.getRootView()))) {
            isOnDialog = true;
        }
        this.result = new WMElementDescription(activity, viewInFragment, this.nodes, stackIndex, parentIndex, textFromHierarchy, isOnDialog);
    }

    /**
     * Remembers the last list-type ancestor. At the first suspect ancestor after one was found, it
     * trims the nodes to include that ancestor and returns the remembered index. For example,
     * [view, list, x, suspect] trims to four entries and returns 1. It returns -1 when no
     * list-type node exists.
     */
    public final int findTopIndex() {
        int index = -1;
        //Top index means we found the viewgroup/group that enable the index children served by him.
        for (int i = 1; i < this.nodes.size(); ++i) {
            MappedView node = this.nodes.get(i);
            if (node.isListTypeTarget()) {
                index = i;
            } else if (index != -1 && node.isSuspect()) {
                this.nodes = this.nodes.subList(0, i + 1);
                return index;
            }
        }
        return index;
    }

    /**
     * Returns the item position for a DropDownListView or for a suspect list with a known
     * position. A non-suspect list continues the walk upward from the group and returns what the
     * outer container yields; every other case gives -1.
     */
    public final int resolveGroupIndex(int index, MappedView node, ViewGroup group) {
        if (group.getClass().toString().contains("DropDownListView")) {
            return index;
        }
        if (node.isListTypeTarget() && index != -1 && node.isSuspect()) {
            return index;
        }
        if (!node.isSuspect() && node.isListTypeTarget()) {
            return this.inspectParentView(group);
        }
        return -1;
    }

    /**
     * A suspect node without a list position reduces the path to that node alone and gives -1. A
     * non-suspect node without a position trims the path at the first suspect ancestor and gives
     * -1. With a position, findTopIndex decides the result.
     */
    public final int resolveStackIndex(MappedView node, int index) {
        boolean hasIndex = index != -1;
        if (node.isSuspect()) {
            if (!hasIndex) {
                this.nodes.clear();
                this.nodes.add(node);
            }
            return !hasIndex?-1:this.findTopIndex();
        } else {
            if (!hasIndex) {
                for (int i = 1; i < this.nodes.size(); ++i) {
                    if (this.nodes.get(i).isSuspect()) {
                        this.nodes = this.nodes.subList(0, i + 1);
                        return -1;
                    }
                }
                return -1;
            }
            return this.findTopIndex();
        }
    }

    /**
     * Each loop adds one ancestor node and then steps up; list types are tagged 10 for
     * AdapterView, 20 for RecyclerView and 30 for BottomNavigationView.
     */
    public final int inspectParentView(View view) {
        while (true) {
            ViewParent parent = view.getParent();
            if (!(parent instanceof ViewGroup)) {
                return -1;
            }
            ViewGroup group = (ViewGroup)parent;
            MappedView node = new MappedView(group, group.indexOfChild(view));
            this.nodes.add(node);
            if (group instanceof AdapterView) {
                node.setListType(10);
                return this.resolveGroupIndex(((AdapterView)group).getPositionForView(view), node, group);
            }
            if (RecyclerView.class.isAssignableFrom(group.getClass())) {
                try {
                    node.setListType(20);
                    int position = getRecyclerPosition(view, group);
                    Logger2.debug("inspectParentView() position of view inside recycler-adapter: %s", position);
                    return this.resolveGroupIndex(position, node, group);
                }
                catch (Exception e) {
                    // A failed reflective lookup is logged and the RecyclerView is treated as a
                    // plain group, so the walk continues upward.
                    Logger2.error("inspectParentView() reflection error: " + e.getMessage());
                }
            } else if (BottomNavigationView.class.isAssignableFrom(group.getClass())) {
                node.setListType(30);
                // When the tapped view is not a BaselineLayout but its parent is, the tapped view
                // is dropped so the path starts at the BaselineLayout.
                if (!this.nodes.get(0).getClassName().equals(BaselineLayout.class.getCanonicalName()) && this.nodes.get(1).getClassName().equals(BaselineLayout.class.getCanonicalName())) {
                    this.nodes.remove(0);
                }
                return group.indexOfChild(view);
            }
            view = group;
        }
    }

    public final int getRecyclerPosition(View view, ViewGroup group) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        // Calls getChildLayoutPosition reflectively; any reflection exception propagates to
        // inspectParentView's catch.
        return (int)group.getClass().getMethod("getChildLayoutPosition", View.class).invoke(group, view);
    }

    /**
     * Returns the first fragment with a view in which the outermost node can be found, or null for
     * activities that are not FragmentActivity or have no matching fragment.
     */
    public final Fragment findVisibleFragment(Activity activity) {
        if (activity instanceof FragmentActivity) {
            List<Fragment> fragments = ((FragmentActivity) activity).getSupportFragmentManager().getFragments();
            if (fragments != null && fragments.size() > 0) {
                MappedView lastNode = this.nodes.get(nodes.size() - 1);

                for (int i=0; i < fragments.size(); i++) {
                    Fragment fragment = fragments.get(i);
                    if (fragment != null && fragment.getView() != null && lastNode.findViewInFragment(activity, fragment) != null) {
                        return fragment;
                    }
                }
            }
        }

        return null;
    }

    public final WMElementDescription getResult() { return this.result; }
}
