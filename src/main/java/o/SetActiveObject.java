/*
 * Fixes GenericBinding's type parameters to Object and BindingResult without adding members.
 */
package o;

public final
class SetActiveObject extends GenericBinding<Object, BindingResult> {}
