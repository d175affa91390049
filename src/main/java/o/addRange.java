/*
 * Finds the segment index for a byte position by binary-searching the byte string's directory
 * array, using a general int binary search that encodes a miss as a negative insertion point.
 */
package o;

public final class addRange {
    public static final int segment(access$reportReadonlySnapshotWrite byteString, int pos) {
        getStartIndex.checkNotNullParameter(byteString, "$this$segment");
        // Searches for pos + 1 only among the first segments.length entries of the directory; for
        // example, with entries [3, 7] and pos 3, the value 4 is missing and the search returns
        // -2.
        int binarySearch = binarySearch(byteString.getDirectory$okio(), pos + 1, 0, ((Object[]) byteString.getSegments$okio()).length);
        // ~x undoes the -i - 1 miss encoding, so the -2 from the example gives index 1.
        return binarySearch < 0 ? ~binarySearch : binarySearch;
    }

    public static final int binarySearch(int[] array, int value, int fromIndex, int toIndex) {
        getStartIndex.checkNotNullParameter(array, "$this$binarySearch");
        int high = toIndex - 1;
        while (fromIndex <= high) {
            // Adding half the distance to fromIndex, rather than averaging the two ends, keeps the
            // sum from overflowing int for large indices.
            int mid = ((high - fromIndex) / 2) + fromIndex;
            int midValue = array[mid];
            if (midValue < value) {
                fromIndex = mid + 1;
            } else if (midValue > value) {
                high = mid - 1;
            } else {
                return mid;
            }
        }
        // Encodes the insertion point i as -i - 1, so a miss stays negative even when i is 0.
        return -fromIndex - 1;
    }
}
