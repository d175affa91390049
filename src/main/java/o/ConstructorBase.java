/*
 * Abstract OptionBase subclass whose public constructor ignores its ConstructorMarker and always
 * calls the parent constructor with true and null.
 */
package o;

public abstract class ConstructorBase
  extends OptionBase
{
  private ConstructorBase()
  {
    super(true, null);
  }
  
  public ConstructorBase(ConstructorMarker marker)
  {
    this();
  }
}
