package o;

import java.lang.reflect.Field;

/** Utility methods for facilitating reflection. */
final class FieldAccessor {
  /**
   * Looks up a declared field of the class and makes it accessible.
   */
  static <T> FieldRef<T> forField(final Class<T> clazz, final String fieldName) {
    try {
      final Field field = clazz.getDeclaredField(fieldName);
      return new FieldRef<>(field);
    } catch (NoSuchFieldException e) {
      // A missing field is treated as a programming error and is thrown unchecked, so callers need
      // no checked handling.
      throw new AssertionError(e);
    }
  }

  /** Holds a reflected field that has been made accessible. */
  static final class FieldRef<T> {
    final Field field;

    private FieldRef(final Field field) {
      this.field = field;
      // Access checks are suppressed once here, so later uses of field need not repeat it.
      field.setAccessible(true);
    }
  }
}
