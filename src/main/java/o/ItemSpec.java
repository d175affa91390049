/*
 * Immutable value holder for an item: eight strings, an ItemStyle and an int priority, assigned in
 * the order they are declared.
 */
package o;

public class ItemSpec
{
  public final String name;
  public final String title;
  public final String subtitle;
  public final String description;
  public final ItemStyle style;
  public final String label;
  public final String hint;
  public final String tag;
  public final int priority;
  
  /**
   * Eight String parameters sit next to each other, so swapping two still compiles; argument order
   * must follow the field order.
   */
  public ItemSpec(String paramString1, String paramString2, String paramString3, String paramString4, ItemStyle paramItemStyle, String paramString5, String paramString6, String paramString7, int paramInt)
  {
    name = paramString1;
    title = paramString2;
    subtitle = paramString3;
    description = paramString4;
    style = paramItemStyle;
    label = paramString5;
    hint = paramString6;
    tag = paramString7;
    priority = paramInt;
  }
}
