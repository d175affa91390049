package o;

import java.util.List;

/**
 * Fixes the type parameter to List<String>. It adds no members.
 */
public final class StringListContentColor extends padding_VpY3zN4$default<List<String>> {
}
