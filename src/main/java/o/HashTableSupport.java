/*
 * Helpers for a compact hash table. A power-of-two array of bucket heads is stored in the
 * narrowest primitive type that fits. An entries array packs each entry's upper hash bits with a
 * link to the next entry in its bucket. findEntry walks one bucket chain and unlinks the first
 * matching entry.
 */
package o;

import com.google.common.base.Objects;

final class HashTableSupport {

  static Object createTable(int expectedSize) {
    if (expectedSize < 2 || expectedSize > (1 << 30)
        || Integer.highestOneBit(expectedSize) != expectedSize) {
      throw new IllegalArgumentException(
          "must be power of 2 between 2^1 and 2^30: " + expectedSize);
    }

    // Size picks the element type: 256 fits a byte[], 512 up to 65536 use short[], and larger
    // sizes use int[].
    if (expectedSize <= 0x100) {
      return new byte[expectedSize];
    }

    if (expectedSize <= 0x10000) {
      return new short[expectedSize];
    }

    return new int[expectedSize];
  }

  static int tableGet(Object table, int index) {
    if (table instanceof byte[]) {
      // Masking reads the stored value as unsigned, so a byte holding 200 returns 200 rather than
      // -56.
      return ((byte[]) table)[index] & 0xFF;
    } else if (table instanceof short[]) {
      return ((short[]) table)[index] & 0xFFFF;
    } else {
      return ((int[]) table)[index];
    }

  }

  static void tableSet(Object table, int index, int entryIndex) {
    if (table instanceof byte[]) {
      ((byte[]) table)[index] = (byte) entryIndex;
    } else if (table instanceof short[]) {
      ((short[]) table)[index] = (short) entryIndex;
    } else {
      ((int[]) table)[index] = entryIndex;
    }

  }

  static int findEntry(Object key, Object value, int mask, Object table,
      int[] entries, Object[] keys, Object[] values) {
    //spread the hashcode
    long hash = key == null ? 0 : key.hashCode() * 0xcc9e2d51L;
    hash = Integer.rotateLeft((int) hash, 15) * 0x1b873593L;

    //mask, then access the key
    int prevIndex = -1;
    // Low hash bits choose the bucket; with mask 7, a hash of 0x2B lands in bucket 3.
    int index = (int) hash & mask;
    int tableIndex = tableGet(table, index);
    // Stored values are entry index plus one, so 0 marks an empty bucket or chain end.
    if (tableIndex == 0) {
      return -1;
    }
    // The hash bits above the mask are kept in each entry, so a cheap integer compare rejects most
    // non-matching keys before equals runs.
    int hashPrefix = (int) hash & ~mask;

    //loop over a bucket, unlinking the matching entry
    do {
      int entryIndex = tableIndex - 1;

      int entry = entries[entryIndex];
      int entryHashCode = entry & ~mask;
      Object entryKey = keys[entryIndex];

      // When values is null, only the key must match.
      if (entryHashCode == hashPrefix && Objects.equal(key, entryKey)
          && (values == null || Objects.equal(value, values[entryIndex]))) {

        int afterNext = entry & mask;
        if (prevIndex == -1) {
          tableSet(table, index, afterNext);
        } else {
          // The previous entry keeps its own hash prefix bits, but its link now skips the removed
          // entry.
          entries[prevIndex] = (entries[prevIndex] & ~mask) | (afterNext & mask);
        }
        return entryIndex;
      }
      prevIndex = entryIndex;
      tableIndex = entry & mask;

    } while (tableIndex != 0);

    return -1;
  }

}
