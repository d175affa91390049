/*
 * Declares one callback, invalidate, with no arguments and no result.
 */
package o;

public interface Invalidatable {

  void invalidate();
}
