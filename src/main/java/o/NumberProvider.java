/*
 * Single-method interface for any object that can supply an int when asked.
 */
package o;

public abstract interface NumberProvider
{
  public abstract int getNumber();
}
