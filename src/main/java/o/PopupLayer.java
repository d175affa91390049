/*
 * Holds a layer's name, copy and offset bounds, transform and hidden flag, all set once in the
 * constructor. toContent turns it into content by passing itself, with the layout context and
 * mode, to a new LayerPopup.
 */
package o;

public class PopupLayer implements LayerSource {
  private final String name;
  private final Bounds copies;
  private final Bounds offset;
  private final Transform transform;
  private final boolean hidden;

  public PopupLayer(String name, Bounds copies, Bounds offset, Transform transform, boolean hidden) {
    this.name = name;
    this.copies = copies;
    this.offset = offset;
    this.transform = transform;
    this.hidden = hidden;
  }

  public String getName() { return name; }

  public Bounds getCopies() { return copies; }

  public Bounds getOffset() { return offset; }

  public Transform getTransform() { return transform; }

  public boolean isHidden() { return hidden; }

  @Override
  public Popup toContent(LayoutContext context, LayoutMode mode) {
    // Each call builds a new LayerPopup; nothing is cached between calls.
    return new LayerPopup(context, mode, this);
  }
}
