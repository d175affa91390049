/*
 * A ValueHolder fixed to an ArrayList of strings, declaring no members of its own.
 */
package o;

import java.util.ArrayList;

public final class UuidList extends ValueHolder<ArrayList<String>> {
}
