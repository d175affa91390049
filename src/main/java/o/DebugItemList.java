/*
 * Binds padding_VpY3zN4$default to a List of DebugItem under its own class name.
 */
package o;

import java.util.List;

public final class DebugItemList extends padding_VpY3zN4$default<List<DebugItem>> {
}
