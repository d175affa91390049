/*
 * Subclass of getParentNodes that adds nothing beyond a no-argument constructor.
 */
package o;

class BaseNodes extends getParentNodes {
   public BaseNodes() {
   }
}
