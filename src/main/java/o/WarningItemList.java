/*
 * Binds padding_VpY3zN4$default to a List of WarningItem under its own class name.
 */
package o;

import java.util.List;

public final class WarningItemList extends padding_VpY3zN4$default<List<WarningItem>> {
}
