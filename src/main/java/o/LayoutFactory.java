/*
 * Builds a StaticLayout from a StaticLayoutParams bundle; the implementation decides how.
 */
package o;

import android.text.StaticLayout;

abstract interface LayoutFactory
{
  public abstract StaticLayout create(StaticLayoutParams paramStaticLayoutParams);
}
