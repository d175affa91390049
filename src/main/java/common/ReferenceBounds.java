/*
 * A virtual layout widget sized to wrap its first child plus padding, never smaller than its
 * minimums. The size is resolved per measure mode. When the widget is added to the solver, the
 * child's four edges are pinned to its own. Only widgets[0] is considered; any other children are
 * ignored.
 */
package common;

public final class ReferenceBounds extends VirtualWidget {
  @Override
  public final void measure(int widthMode, int widthSize, int heightMode, int heightSize) {
    // Example: padding 4 and 4 with a 100-wide child gives 108. With a minimum width of 120,
    // minWidth becomes 120.
    int width = getPaddingLeft() + getPaddingRight() + 0;
    int height = getPaddingTop() + getPaddingBottom() + 0;
    boolean hasContent = true;
    if (widgetCount <= 0)
      hasContent = false; 
    if (hasContent) {
      LayoutWidget content = widgets[0];
      width += content.getWidth();
      height += content.getHeight();
    } 
    int minWidth = Math.max(getMinWidth(), width);
    int minHeight = Math.max(getMinHeight(), height);
    // 1073741824 is the exact mode, Integer.MIN_VALUE the at-most mode, 0 the unspecified mode
    if (widthMode != 1073741824)
      if (widthMode == Integer.MIN_VALUE) {
        // Example: a minWidth of 120 against an at-most size of 90 gives 90.
        widthSize = Math.min(minWidth, widthSize);
      } else if (widthMode == 0) {
        widthSize = minWidth;
      } else {
        // Any unrecognized mode gives a size of 0.
        widthSize = 0;
      }  
    if (heightMode != 1073741824)
      if (heightMode == Integer.MIN_VALUE) {
        heightSize = Math.min(minHeight, heightSize);
      } else if (heightMode == 0) {
        heightSize = minHeight;
      } else {
        heightSize = 0;
      }  
    setMeasure(widthSize, heightSize);
    setWidth(widthSize);
    setHeight(heightSize);
    // A solver callback is requested only when there is a child to wrap.
    needsCallbackFromSolver((widgetCount > 0));
  }
  
  @Override
  public final void addToSolver(SolverSystem system, boolean optimize) {
    super.addToSolver(system, optimize);
    if (widgetCount > 0) {
      LayoutWidget content = widgets[0];
      // Clearing first ensures only the four edge links below constrain the child.
      content.resetAllConstraints();
      content.connect(WidgetAnchor.Type.LEFT, this, WidgetAnchor.Type.LEFT);
      content.connect(WidgetAnchor.Type.RIGHT, this, WidgetAnchor.Type.RIGHT);
      content.connect(WidgetAnchor.Type.TOP, this, WidgetAnchor.Type.TOP);
      content.connect(WidgetAnchor.Type.BOTTOM, this, WidgetAnchor.Type.BOTTOM);
    } 
  }
}
