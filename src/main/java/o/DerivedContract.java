/*
 * Declares a contract that adds nothing to BaseContract's members.
 */
package o;

public interface DerivedContract extends BaseContract {
}
