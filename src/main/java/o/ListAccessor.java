/*
 * Two singleton strategies share one contract for list fields read with canReuse_7_7YC6M.sendGoal
 * and stored with ABBI at a given offset. mutableList returns a list that can be appended to,
 * storing a replacement when the current one cannot grow; makeImmutable freezes or swaps the
 * stored list; addAll merges the list at the same offset of source into target. ArrayListAccessor
 * deals with plain, unmodifiable, createOutline_Pq9zytI, getTextPointerIcon and
 * createOutline_LjSzlW0.sendTrackedEvent lists, while ProtobufListAccessor casts every field to
 * createOutline_LjSzlW0.sendTrackedEvent. Callers get a strategy through the two static getters,
 * and the private constructor keeps subclasses outside this class out.
 */
package o;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reads, grows and freezes list fields that are stored at raw field offsets of an object.
 */
abstract class ListAccessor {
    private static final ListAccessor arrayListAccessor = new ArrayListAccessor();
    private static final ListAccessor protobufListAccessor = new ProtobufListAccessor();

    abstract <L> void addAll(Object target, Object source, long offset);

    abstract void makeImmutable(Object target, long offset);

    abstract <L> List<L> mutableList(Object target, long offset);

    private ListAccessor() {
    }

    static ListAccessor getArrayListAccessor() {
        return arrayListAccessor;
    }

    static ListAccessor getProtobufListAccessor() {
        return protobufListAccessor;
    }

    static final class ArrayListAccessor extends ListAccessor {
        /**
         * Runtime class of a Collections.unmodifiableList wrapper; lists of this class or a
         * subclass count as already frozen and are copied before they grow.
         */
        private static final Class<?> unmodifiableListClass = Collections.unmodifiableList(Collections.emptyList()).getClass();

        private ArrayListAccessor() {
            super();
        }

        @Override
        final <L> List<L> mutableList(Object target, long offset) {
            // Reserves room for 10 more elements whenever a new list has to be made.
            return mutableListWithCapacity(target, offset, 10);
        }

        @Override
        final void makeImmutable(Object target, long offset) {
            List list;
            List current = (List) canReuse_7_7YC6M.sendGoal(target, offset);
            // createOutline_Pq9zytI lists are replaced by their unmodifiable view and other lists
            // by a Collections.unmodifiableList wrapper, while lists already of the wrapper class
            // are left as stored.
            if (current instanceof createOutline_Pq9zytI) {
                list = ((createOutline_Pq9zytI) current).getUnmodifiableView();
            } else if (!unmodifiableListClass.isAssignableFrom(current.getClass())) {
                // A list that is both onForgotten and createOutline_LjSzlW0.sendTrackedEvent is
                // frozen in place instead of wrapped, and nothing is stored back.
                if ((current instanceof onForgotten) && (current instanceof createOutline_LjSzlW0.sendTrackedEvent)) {
                    createOutline_LjSzlW0.sendTrackedEvent protoList = (createOutline_LjSzlW0.sendTrackedEvent) current;
                    if (protoList.isModifiable()) {
                        protoList.makeImmutable();
                        return;
                    }
                    return;
                }
                list = Collections.unmodifiableList(current);
            } else {
                return;
            }
            canReuse_7_7YC6M.ABBI(target, offset, list);
        }

        /**
         * Returns the list at offset in a form that can take extraCapacity more elements, writing
         * any replacement back to the field so later reads see it; a list of a type not handled
         * below is returned as it is.
         */
        private static <L> List<L> mutableListWithCapacity(Object target, long offset, int extraCapacity) {
            List list;
            List current = (List) canReuse_7_7YC6M.sendGoal(target, offset);
            // An empty field is replaced, not grown, by a fresh list of the matching kind sized
            // extraCapacity, even when the stored empty list is modifiable.
            if (current.isEmpty()) {
                if (current instanceof createOutline_Pq9zytI) {
                    list = new getBottomEnd(extraCapacity);
                } else if ((current instanceof onForgotten) && (current instanceof createOutline_LjSzlW0.sendTrackedEvent)) {
                    list = ((createOutline_LjSzlW0.sendTrackedEvent) current).mutableCopyWithCapacity(extraCapacity);
                } else {
                    list = new ArrayList(extraCapacity);
                }
                canReuse_7_7YC6M.ABBI(target, offset, list);
            } else if (unmodifiableListClass.isAssignableFrom(current.getClass())) {
                // Example: a frozen list of 3 with extraCapacity 10 becomes an ArrayList of
                // capacity 13 holding the same 3 elements.
                list = new ArrayList(current.size() + extraCapacity);
                list.addAll(current);
                canReuse_7_7YC6M.ABBI(target, offset, list);
            } else if (current instanceof getTextPointerIcon) {
                getBottomEnd copy = new getBottomEnd(current.size() + extraCapacity);
                copy.addAll((getTextPointerIcon) current);
                canReuse_7_7YC6M.ABBI(target, offset, copy);
                list = copy;
            } else if ((current instanceof onForgotten) && (current instanceof createOutline_LjSzlW0.sendTrackedEvent)) {
                createOutline_LjSzlW0.sendTrackedEvent protoList = (createOutline_LjSzlW0.sendTrackedEvent) current;
                // A modifiable list of this kind is returned as it is; only a frozen one is
                // copied.
                if (!protoList.isModifiable()) {
                    List copy = protoList.mutableCopyWithCapacity(current.size() + extraCapacity);
                    canReuse_7_7YC6M.ABBI(target, offset, copy);
                    return copy;
                }
                list = current;
            } else {
                list = current;
            }
            return list;
        }

        @Override
        final <E> void addAll(Object target, Object source, long offset) {
            // list starts as the source's list and ends as whatever is stored into target.
            List list = (List) canReuse_7_7YC6M.sendGoal(source, offset);
            // Preparing target first makes a non-empty target growable with room for the whole
            // source list.
            List merged = mutableListWithCapacity(target, offset, list.size());
            int size = merged.size();
            int size2 = list.size();
            // Example: target [a] and source [b, c] store [a, b, c]; an empty target stores the
            // source list object itself, and an empty source leaves target's prepared list.
            if (size > 0 && size2 > 0) {
                merged.addAll(list);
            }
            if (size > 0) {
                list = merged;
            }
            canReuse_7_7YC6M.ABBI(target, offset, list);
        }
    }

    static final class ProtobufListAccessor extends ListAccessor {
        private ProtobufListAccessor() {
            super();
        }

        @Override
        final <L> List<L> mutableList(Object target, long offset) {
            // The cast throws ClassCastException when the field holds any other list type.
            createOutline_LjSzlW0.sendTrackedEvent protoList = (createOutline_LjSzlW0.sendTrackedEvent) canReuse_7_7YC6M.sendGoal(target, offset);
            if (protoList.isModifiable()) {
                return protoList;
            }
            int size = protoList.size();
            // Example: a frozen list of 4 is copied with capacity 8, an empty one with capacity
            // 10.
            createOutline_LjSzlW0.sendTrackedEvent copy = protoList.mutableCopyWithCapacity(size == 0 ? 10 : size * 2);
            canReuse_7_7YC6M.ABBI(target, offset, copy);
            return copy;
        }

        @Override
        final void makeImmutable(Object target, long offset) {
            ((createOutline_LjSzlW0.sendTrackedEvent) canReuse_7_7YC6M.sendGoal(target, offset)).makeImmutable();
        }

        @Override
        final <E> void addAll(Object target, Object source, long offset) {
            createOutline_LjSzlW0.sendTrackedEvent protoList = (createOutline_LjSzlW0.sendTrackedEvent) canReuse_7_7YC6M.sendGoal(target, offset);
            createOutline_LjSzlW0.sendTrackedEvent otherList = (createOutline_LjSzlW0.sendTrackedEvent) canReuse_7_7YC6M.sendGoal(source, offset);
            int size = protoList.size();
            int size2 = otherList.size();
            // When either side is empty no copy is made: target keeps its own list if that has
            // elements, otherwise it takes the source list object.
            if (size <= 0 || size2 <= 0) {
                if (size > 0) {
                    otherList = protoList;
                }
                canReuse_7_7YC6M.ABBI(target, offset, otherList);
                return;
            }
            // A frozen target is copied with capacity exactly size + size2, as in 2 + 3 = 5,
            // before appending.
            if (!protoList.isModifiable()) {
                protoList = protoList.mutableCopyWithCapacity(size + size2);
            }
            protoList.addAll(otherList);
            canReuse_7_7YC6M.ABBI(target, offset, protoList);
        }
    }
}
