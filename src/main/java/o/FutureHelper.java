/*
 * Empty package-private abstract class with no members or behaviour.
 */
package o;

abstract class FutureHelper {
}
