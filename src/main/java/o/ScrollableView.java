/*
 * Declares vertical scroll extent, offset and range queries, plus a lookup from a point to an item
 * position.
 */
package o;

public interface ScrollableView extends access$getExtendedFabIconPadding$p {
   int computeVerticalScrollExtent();

   int computeVerticalScrollOffset();

   int computeVerticalScrollRange();

   int pointToPosition(int x, int y);
}
