/*
 * Reads and writes group records in a flat int array, where address times five is a record's first
 * int, and finds anchors in a location-sorted list by binary search. Flag bits in a record's
 * second int mark node, object key and aux; decodeCount turns the flags present into an offset
 * from the data anchor, giving the object key, aux and slot positions. The count and size setters
 * check their ranges before writing.
 */
package o;

import androidx.compose.runtime.Anchor;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

/**
 * Accessors for group records stored as five consecutive ints: key, flags and node count,
 * parent anchor, group size and data anchor.
 */
public final class SlotTableKt {
  // Binary search by anchor location; returns -(insertion point + 1) when not found.
  static final int search(ArrayList<Anchor> arrayList, int location, int effectiveSize) {
    int high = arrayList.size() - 1;
    int low = 0;
    while (low <= high) {
      int mid = (low + high) >>> 1;
      int anchorLocation = arrayList.get(mid).getLocation$runtime_release();
      // A negative stored location counts from the end, so effectiveSize is added: -2 with size 10
      // compares as 8.
      if (anchorLocation < 0) {
        anchorLocation += effectiveSize;
      }
      int compare = Intrinsics.compare(anchorLocation, location);
      if (compare < 0) {
        low = mid + 1;
      } else {
        // Reached only when compare is zero, an exact match.
        if (compare <= 0) {
          return mid;
        }
        high = mid - 1;
      }
    }
    // Not found: low is the insertion point, made negative so position 0 stays distinct from a
    // hit; low 2 gives -3.
    return -(low + 1);
  }

  public static final int access$auxIndex(int[] groups, int address) {
    int slot = address * 5;
    int length;
    // An address at or past the end of the array yields the array length.
    if (slot >= groups.length) {
      length = groups.length;
    } else {
      int dataAnchor = groups[slot + 4];
      slot++;
      // Shifting by 29 leaves the node and object key flags in the low bits; with both set, 3
      // decodes to 2, so the aux index is dataAnchor + 2.
      length = decodeCount(groups[slot] >> 29) + dataAnchor;
    }
    return length;
  }

  public static final int access$dataAnchor(int[] groups, int address) {
    return groups[address * 5 + 4];
  }

  public static final int access$groupInfo(int[] groups, int address) {
    return groups[address * 5 + 1];
  }

  public static final int access$groupSize(int[] groups, int address) {
    return groups[address * 5 + 3];
  }

  public static final boolean access$hasAux(int[] groups, int address) {
    return (groups[address * 5 + 1] & 0x10000000) != 0;
  }

  public static final boolean access$hasObjectKey(int[] groups, int address) {
    return (groups[address * 5 + 1] & 0x20000000) != 0;
  }

  public static final void access$initGroup(int[] groups, int address, int key, boolean isNode,
      boolean hasObjectKey, boolean hasAux, int parentAnchor, int dataAnchor) {
    int nodeFlag = isNode ? 1073741824 : 0;
    int objectKeyFlag = hasObjectKey ? 536870912 : 0;
    int auxFlag = hasAux ? 268435456 : 0;
    int slot = address * 5;
    groups[slot + 0] = key;
    // Flags occupy bits 30, 29 and 28, and the node count below them starts at zero.
    groups[slot + 1] = nodeFlag | objectKeyFlag | auxFlag;
    groups[slot + 2] = parentAnchor;
    // Group size starts at zero until updateGroupSize sets it.
    groups[slot + 3] = 0;
    groups[slot + 4] = dataAnchor;
  }

  public static final boolean access$isNode(int[] groups, int address) {
    return (groups[address * 5 + 1] & 0x40000000) != 0;
  }

  public static final int access$key(int[] groups, int address) {
    return groups[address * 5];
  }

  public static final int access$locationOf(ArrayList anchors, int index, int effectiveSize) {
    int location = search(anchors, index, effectiveSize);
    if (location < 0) {
      // Turns -(insertion point + 1) back into the insertion point, so -3 becomes 2; a found index
      // is returned as is.
      location++;
      location = -location;
    }
    return location;
  }

  public static final int access$nodeCount(int[] groups, int address) {
    // The low 27 bits hold the node count.
    return groups[address * 5 + 1] & 0x7ffffff;
  }

  public static final int access$nodeIndex(int[] groups, int address) {
    return groups[address * 5 + 4];
  }

  public static final int access$objectKeyIndex(int[] groups, int address) {
    int slot = address * 5;
    // Shifting by 30 leaves only the node flag, so a node's object key sits one past the data
    // anchor.
    return groups[slot + 4] + decodeCount(groups[slot + 1] >> 30);
  }

  public static final int access$parentAnchor(int[] groups, int address) {
    return groups[address * 5 + 2];
  }

  public static final int access$slotAnchor(int[] groups, int address) {
    int slot = address * 5;
    // Shifting by 28 takes aux, object key and node flags; with all three set, 7 decodes to 3 and
    // slots start at dataAnchor + 3.
    return groups[slot + 4] + decodeCount(groups[slot + 1] >> 28);
  }

  public static final void access$updateDataAnchor(int[] groups, int address, int anchor) {
    groups[address * 5 + 4] = anchor;
  }

  public static final void access$updateGroupSize(int[] groups, int address, int size) {
    // A negative size is rejected before anything is written.
    if (size < 0) {
      throw new IllegalArgumentException("Failed requirement.");
    }
    groups[address * 5 + 3] = size;
  }

  public static final void access$updateNodeCount(int[] groups, int address, int count) {
    // The count must be non-negative and below 134217727, otherwise IllegalArgumentException is
    // thrown.
    if (!(count >= 0 && count < 134217727)) {
      throw new IllegalArgumentException("Failed requirement.");
    }
    int slot = address * 5 + 1;
    // Mask 0xf8000000 keeps the top five bits, which include the flags, and replaces the bits
    // below with count.
    groups[slot] = count | groups[slot] & 0xf8000000;
  }

  public static final void access$updateParentAnchor(int[] groups, int address, int anchor) {
    groups[address * 5 + 2] = anchor;
  }

  // Number of set bits in the lowest three bits of the flag value.
  static final int decodeCount(int i) {
    if (i == 0) {
      return 0;
    }
    // 3, 5 and 6 give 2; 7, or any value outside 0 to 6, gives 3.
    if (i != 1 && i != 2 && i != 4) {
      return (i == 3 || i == 5 || i == 6) ? 2 : 3;
    }
    return 1;
  }
}
