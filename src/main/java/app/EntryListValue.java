/*
 * A ValueContainer holding a list of ListEntry values, adding no members.
 */
package app;

import java.util.List;

public final class EntryListValue
extends ValueContainer<List<ListEntry>> {
}
