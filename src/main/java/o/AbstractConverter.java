package o;

import com.google.common.base.Function;

/**
 * Base converter that returns null for null input and otherwise requires a non-null result
 * from {@link #doForward}.
 *
 * @param <A> The type of instances that {@link #doForward} accepts
 * @param <B> The type of instances that {@link #doForward} returns
 */
public abstract class AbstractConverter<A, B> implements Function<A, B> {

  private final boolean handleNulls;

  /**
   * Constructor for use by subclasses.
   */
  protected AbstractConverter() {
    // handleNulls is always true, because this is the only path to the private constructor.
    this(true);
  }

  private AbstractConverter(boolean handleNulls) {
    this.handleNulls = handleNulls;
  }

  protected abstract B doForward(A a);

  /**
   * This routes through convert, so apply keeps the same null handling.
   */
  @Deprecated @Override public final B apply(A a) {
    return convert(a);
  }

  @Override public boolean equals(Object object) {
    return super.equals(object);
  }

  public final B convert(A a) {
    if (!handleNulls) {
      return doForward(a);
    }
    // Null input skips doForward entirely.
    if (a == null) {
      return null;
    }
    // Non-null input must map to non-null output.
    return Preconditions.checkNotNull(doForward(a));
  }
}
