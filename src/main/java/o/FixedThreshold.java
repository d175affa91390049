/*
 * Threshold that sits a fixed offset past the start position, in the direction of the end
 * position. The offset is kept in Dp and converted to pixels by the given Density. Equality,
 * hashing and text all go through the Dp helpers.
 */
package o;

public final class FixedThreshold
  implements ThresholdConfig
{
  private final float offset;
  
  private FixedThreshold(float offset)
  {
    this.offset = offset;
  }
  
  @Override
  public final float computeThreshold(Density density, float from, float to)
  {
    NullChecks.checkNotNullParameter(density, "<this>");
    // signum sets the direction: from 0 to 300 with an offset of 56px gives 56, from 300 to 0
    // gives 244, and equal ends give from.
    return from + density.toPx_0680j_4_2(offset) * Math.signum(to - from);
  }
  
  public FixedThreshold(float offset, ConstructorMarker marker)
  {
    this(offset);
  }
  
  @Override
  public final boolean equals(Object object)
  {
    if (this == object) {
      return true;
    }
    if (!(object instanceof FixedThreshold)) {
      return false;
    }
    FixedThreshold other = (FixedThreshold)object;
    if (!Dp.equals_impl0_2(offset, other.offset)) {
      return false;
    }
    return true;
  }
  
  @Override
  public final int hashCode()
  {
    return Dp.hashCode_impl(offset);
  }
  
  @Override
  public final String toString()
  {
    return "FixedThreshold(offset=" + Dp.toString_impl_2(offset) + ')';
  }
}
