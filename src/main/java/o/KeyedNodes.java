/*
 * Subclass of BaseNodes that adds nothing beyond a no-argument constructor.
 */
package o;

class KeyedNodes extends BaseNodes {
   public KeyedNodes() {
   }
}
