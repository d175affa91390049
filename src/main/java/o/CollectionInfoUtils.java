/*
 * Fills the collection and collection-item fields of an accessibility info object from a node's
 * config. An explicit collection info entry is copied as is. Otherwise, a node marked as a
 * selectable group is described as a single row or column made of those children whose config
 * contains the selected key, and isHorizontal picks the axis from their bounds.
 * setCollectionItemInfo works from the child's side, locating the node among its parent's
 * selected-key children. hasCollectionInfo reports whether either source is present.
 */
package o;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class CollectionInfoUtils {
    public static final void setCollectionInfo(onError node, setSupportProgressBarIndeterminateVisibility propertyAccessibilityProperties) {
        getStartIndex.checkNotNullParameter(node, "node");
        getStartIndex.checkNotNullParameter(propertyAccessibilityProperties, "info");
        // An explicit collection info entry wins, and the selectable-group path below is then
        // skipped.
        INotificationSideChannel$Stub collectionInfo = getSessionToken.getOrNull(node.getConfig(), onConnectionSuspended.clearPrivateUserAttributes_4.getCollectionInfo());
        if (collectionInfo != null) {
            propertyAccessibilityProperties.setCollectionInfo(setSupportProgressBarIndeterminateVisibility.getApp.obtain(collectionInfo.getRowCount(), collectionInfo.getColumnCount(), false, 0));
            return;
        }
        List list = (List) new ArrayList();
        // A child counts if its config contains the selected key, whatever the value. Without a
        // selectable group the list stays empty and nothing is set.
        if (getSessionToken.getOrNull(node.getConfig(), onConnectionSuspended.clearPrivateUserAttributes_4.getSelectableGroup()) != null) {
            List children = node.getReplacedChildren$ui_release();
            int size = children.size();
            for (int i = 0; i < size; i++) {
                onError child = (onError) children.get(i);
                if (child.getConfig().contains(onConnectionSuspended.clearPrivateUserAttributes_4.getSelected())) {
                    list.add(child);
                }
            }
        }
        Collection collection = (Collection) list;
        if (!collection.isEmpty()) {
            boolean horizontal = isHorizontal(list);
            // Example: three such children laid out left to right give 1 row and 3 columns;
            // stacked vertically they give 3 rows and 1 column.
            propertyAccessibilityProperties.setCollectionInfo(setSupportProgressBarIndeterminateVisibility.getApp.obtain(horizontal ? 1 : collection.size(), horizontal ? collection.size() : 1, false, 0));
        }
    }

    public static final void setCollectionItemInfo(onError node, setSupportProgressBarIndeterminateVisibility propertyAccessibilityProperties) {
        getStartIndex.checkNotNullParameter(node, "node");
        getStartIndex.checkNotNullParameter(propertyAccessibilityProperties, "info");
        setDefaultImpl collectionItemInfo = getSessionToken.getOrNull(node.getConfig(), onConnectionSuspended.clearPrivateUserAttributes_4.getCollectionItemInfo());
        if (collectionItemInfo != null) {
            // When the node has no selected key, the selected flag defaults to false through
            // FalseDefaultSelected.
            propertyAccessibilityProperties.setCollectionItemInfo(setSupportProgressBarIndeterminateVisibility.dismissCampaign.obtain(collectionItemInfo.getRowIndex(), collectionItemInfo.getRowSpan(), collectionItemInfo.getColumnIndex(), collectionItemInfo.getColumnSpan(), false, ((Boolean) node.getConfig().getOrElse(onConnectionSuspended.clearPrivateUserAttributes_4.getSelected(), FalseDefaultSelected.INSTANCE)).booleanValue()));
        }
        onError parent = node.getParent();
        // This runs even when item info was set just above, so under a selectable-group parent the
        // computed position replaces the stored one.
        if (parent != null && getSessionToken.getOrNull(parent.getConfig(), onConnectionSuspended.clearPrivateUserAttributes_4.getSelectableGroup()) != null) {
            INotificationSideChannel$Stub collectionInfo = getSessionToken.getOrNull(parent.getConfig(), onConnectionSuspended.clearPrivateUserAttributes_4.getCollectionInfo());
            // Skip parents whose row or column count is unknown
            if (collectionInfo != null && (collectionInfo.getRowCount() < 0 || collectionInfo.getColumnCount() < 0)) {
                return;
            }
            // A node without the selected key is left out of the list built below, so it gets no
            // position from its parent.
            if (node.getConfig().contains(onConnectionSuspended.clearPrivateUserAttributes_4.getSelected())) {
                List list = (List) new ArrayList();
                List children = parent.getReplacedChildren$ui_release();
                int size = children.size();
                for (int i = 0; i < size; i++) {
                    onError child = (onError) children.get(i);
                    if (child.getConfig().contains(onConnectionSuspended.clearPrivateUserAttributes_4.getSelected())) {
                        list.add(child);
                    }
                }
                if (!((Collection) list).isEmpty()) {
                    boolean horizontal = isHorizontal(list);
                    int selectedCount = list.size();
                    // The position is the index among the filtered children, not among all
                    // children, found by comparing ids. Example: if only the parent's second and
                    // fourth children have the key and this node is the fourth, it gets index 1.
                    for (int index = 0; index < selectedCount; index++) {
                        onError selectedChild = (onError) list.get(index);
                        if (selectedChild.getId() == node.getId()) {
                            boolean selected = ((Boolean) selectedChild.getConfig().getOrElse(onConnectionSuspended.clearPrivateUserAttributes_4.getSelected(), FalseDefaultRestart.INSTANCE)).booleanValue();
                            // Both spans are 1; a horizontal group puts the index in the column
                            // and a vertical one puts it in the row.
                            setSupportProgressBarIndeterminateVisibility.dismissCampaign itemInfo = setSupportProgressBarIndeterminateVisibility.dismissCampaign.obtain(horizontal ? 0 : index, 1, horizontal ? index : 0, 1, false, selected);
                            if (itemInfo != null) {
                                propertyAccessibilityProperties.setCollectionItemInfo(itemInfo);
                            }
                        }
                    }
                }
            }
        }
    }

    public static final boolean hasCollectionInfo(onError node) {
        getStartIndex.checkNotNullParameter(node, "<this>");
        // These are the same two sources that setCollectionInfo reads.
        if (getSessionToken.getOrNull(node.getConfig(), onConnectionSuspended.clearPrivateUserAttributes_4.getCollectionInfo()) != null || getSessionToken.getOrNull(node.getConfig(), onConnectionSuspended.clearPrivateUserAttributes_4.getSelectableGroup()) != null) {
            return true;
        }
        return false;
    }

    // Sums the distances between the centers of neighbouring items; horizontal when the x spread exceeds the y spread
    private static final boolean isHorizontal(List<onError> list) {
        // Fewer than two items count as horizontal, which also keeps the reduction below from ever
        // seeing an empty list.
        if (((Collection) list).size() < 2) {
            return true;
        }
        List distances;
        if (list.size() == 0 || list.size() == 1) {
            distances = access$asBool.emptyList();
        } else {
            distances = (List) new ArrayList();
            onError previous = list.get(0);
            int lastIndex = access$asBool.getLastIndex(list);
            int i = 0;
            while (i < lastIndex) {
                i++;
                onError current = list.get(i);
                // Each entry packs the absolute x and y differences between two neighbouring
                // centers into one offset value.
                distances.add(updateDrawState.box_impl_2(s8$a.Offset(Math.abs(updateDrawState.getX_impl(previous.getBoundsInRoot().getCenter_F1C5BW0()) - updateDrawState.getX_impl(current.getBoundsInRoot().getCenter_F1C5BW0())), Math.abs(updateDrawState.getY_impl(previous.getBoundsInRoot().getCenter_F1C5BW0()) - updateDrawState.getY_impl(current.getBoundsInRoot().getCenter_F1C5BW0())))));
                previous = current;
            }
        }
        long packed;
        if (((Collection) distances).size() == 1) {
            packed = ((updateDrawState) access$asBool.first(distances)).unbox_impl_2();
        } else if (!distances.isEmpty()) {
            Object sum = access$asBool.first(distances);
            int lastIndex = access$asBool.getLastIndex(distances);
            if (lastIndex > 0) {
                int index = 1;
                while (true) {
                    int next = index + 1;
                    // Offsets add component-wise, giving total x travel and total y travel.
                    // Example: centers (0,0), (100,10) and (200,20) yield (100,10) twice, which
                    // sums to (200,20), so the items count as horizontal.
                    sum = updateDrawState.box_impl_2(updateDrawState.plus_MK_Hz9U(((updateDrawState) sum).unbox_impl_2(), ((updateDrawState) distances.get(index)).unbox_impl_2()));
                    if (index == lastIndex) {
                        break;
                    }
                    index = next;
                }
            }
            packed = ((updateDrawState) sum).unbox_impl_2();
        } else {
            throw new UnsupportedOperationException("Empty collection can't be reduced.");
        }
        float component1_impl = updateDrawState.component1_impl(packed);
        // When both totals are equal, the result is vertical.
        if (updateDrawState.component2_impl(packed) < component1_impl) {
            return true;
        }
        return false;
    }
}
