/*
 * Sorts int arrays in ascending order of their first element. The stored checker plays no part in
 * the comparison.
 */
package o;

import java.util.Comparator;

final class FirstElementComparator implements Comparator<int[]> {
    final ChildViewChecker checker;

    FirstElementComparator(ChildViewChecker childViewChecker) {
        this.checker = childViewChecker;
    }

    @Override // java.util.Comparator
    public final int compare(int[] first, int[] second) {
        // For example, first[0] = 3 and second[0] = 5 give -2, so first sorts before second.
        return first[0] - second[0];
    }
}
