/*
 * Subclass of TypeReference fixed to List of SizeEntry, adding no members.
 */
package o;

import java.util.List;

public final class SizeListTypeToken extends TypeReference<List<SizeEntry>> {
}
