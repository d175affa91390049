package o;

/**
 * Adds nothing to KeyedNodes besides a public no-argument constructor.
 */
class SizedNodes extends KeyedNodes {
   public SizedNodes() {
   }
}
