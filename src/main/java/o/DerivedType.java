/*
 * Declares a final subclass of BaseType that adds no members of its own.
 */
package o;

public final class DerivedType extends BaseType {}
