/*
 * Records ArrayList<ListItem> as the generic superclass argument of a concrete CapturedType
 * subclass.
 */
package common;

import java.util.ArrayList;

public final class ListItemArrayListType extends CapturedType<ArrayList<ListItem>> {
}
