/*
 * Immutable description of one animation layer: its shapes, masks, transform, timing, text, solid
 * fill, matte and effects, all set once in the constructor. The composition is kept so the layer
 * can find its parent layers by id. toString(String) uses this to build a readable multi-line
 * dump.
 */
package o;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class Layer
{
  final List<ContentModel> shapes;
  /**
   * Used only to look up other layers by id when the parent chain is printed.
   */
  final LottieComposition composition;
  final String layerName;
  private final long id;
  /**
   * Refers to another layer in the same composition; a lookup that finds no layer ends the parent
   * chain.
   */
  final long parentId;
  private final LayerType layerType;
  final String refId;
  final List<Mask> masks;
  final AnimatableTransform transform;
  /**
   * solidWidth, solidHeight and solidColor together describe a solid background, which is printed
   * only when both sizes are nonzero.
   */
  final int solidWidth;
  final int solidHeight;
  final int solidColor;
  final float timeStretch;
  final float startFrame;
  final int inFrame;
  final int outFrame;
  final AnimatableTextProperties textProperties;
  final List<Keyframe<Float>> inOutKeyframes;
  final MatteType matteType;
  final AnimatableTextFrame text;
  final AnimatableFloatValue timeRemapping;
  private final boolean hidden;
  private final BlurEffect blurEffect;
  private final DropShadowEffect dropShadowEffect;
  
  public Layer(List<ContentModel> shapes, LottieComposition composition, String layerName, long id, LayerType layerType, long parentId, String refId, List<Mask> masks, AnimatableTransform transform, int solidWidth, int solidHeight, int solidColor, float timeStretch, float startFrame, int inFrame, int outFrame, AnimatableTextProperties textProperties, AnimatableFloatValue timeRemapping, List<Keyframe<Float>> inOutKeyframes, MatteType matteType, AnimatableTextFrame text, boolean hidden, BlurEffect blurEffect, DropShadowEffect dropShadowEffect)
  {
    this.shapes = shapes;
    this.composition = composition;
    this.layerName = layerName;
    this.id = id;
    this.layerType = layerType;
    this.parentId = parentId;
    this.refId = refId;
    this.masks = masks;
    this.transform = transform;
    this.solidWidth = solidWidth;
    this.solidHeight = solidHeight;
    this.solidColor = solidColor;
    this.timeStretch = timeStretch;
    this.startFrame = startFrame;
    this.inFrame = inFrame;
    this.outFrame = outFrame;
    this.textProperties = textProperties;
    this.timeRemapping = timeRemapping;
    this.inOutKeyframes = inOutKeyframes;
    this.matteType = matteType;
    this.text = text;
    this.hidden = hidden;
    this.blurEffect = blurEffect;
    this.dropShadowEffect = dropShadowEffect;
  }
  
  public long getId()
  {
    return id;
  }
  
  public LayerType getLayerType()
  {
    return layerType;
  }
  
  @Override
  public String toString()
  {
    // Form of the dump with no prefix.
    return toString("");
  }
  
  public boolean isHidden()
  {
    return hidden;
  }
  
  public BlurEffect getBlurEffect()
  {
    return blurEffect;
  }
  
  public DropShadowEffect getDropShadowEffect()
  {
    return dropShadowEffect;
  }
  
  /**
   * Builds a dump with sections for name, parents, mask count, solid background and shapes, and
   * leaves out a section whose data is empty.
   */
  public String toString(String prefix)
  {
    StringBuilder builder = new StringBuilder();
    builder.append(prefix);
    builder.append(layerName);
    builder.append("\n");
    // Walks the parentId links upward until layerModelForId returns null, which gives lines such
    // as "Parents: A->B->C".
    Layer parent = composition.layerModelForId(parentId);
    if (parent != null)
    {
      builder.append("\t\tParents: ");
      builder.append(parent.layerName);
      Layer ancestor = composition.layerModelForId(parent.parentId);
      while (ancestor != null)
      {
        builder.append("->");
        builder.append(ancestor.layerName);
        ancestor = composition.layerModelForId(ancestor.parentId);
      }
      builder.append(prefix);
      builder.append("\n");
    }
    // The masks are only counted here, not described.
    if (!masks.isEmpty())
    {
      builder.append(prefix);
      builder.append("\tMasks: ");
      builder.append(masks.size());
      builder.append("\n");
    }
    // Both sizes must be nonzero, so a 0x100 solid prints no background line.
    if ((solidWidth != 0) && (solidHeight != 0))
    {
      builder.append(prefix);
      builder.append("\tBackground: ");
      // Locale.US fixes the number format: width 100, height 50 and color 0xFFFF0000 print "100x50
      // FFFF0000", because %X prints a negative int in two's complement.
      String format = "%dx%d %X\n";
      Locale locale = Locale.US;
      Object[] args = new Object[3];
      args[0] = Integer.valueOf(solidWidth);
      args[1] = Integer.valueOf(solidHeight);
      args[2] = Integer.valueOf(solidColor);
      builder.append(String.format(locale, format, args));
    }
    if (!shapes.isEmpty())
    {
      builder.append(prefix);
      builder.append("\tShapes:\n");
      Iterator<ContentModel> iterator = shapes.iterator();
      while (iterator.hasNext())
      {
        ContentModel shape = iterator.next();
        builder.append(prefix);
        builder.append("\t\t");
        // Each shape is printed through its own toString, one per line, two tabs under the prefix.
        builder.append(shape);
        builder.append("\n");
      }
    }
    return builder.toString();
  }
  
  public static enum LayerType
  {
    PRE_COMP,SOLID,IMAGE,NULL,SHAPE,TEXT,UNKNOWN;
    
    private LayerType() {}
  }
  
  public static enum MatteType
  {
    NONE,ADD,INVERT,LUMA,LUMA_INVERTED,UNKNOWN;
    
    private MatteType() {}
  }
}
