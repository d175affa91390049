/*
 * Package-private concrete subclass of AnchorBase that adds only an empty public constructor.
 */
package o;

class Anchor extends AnchorBase {
    public Anchor() {
    }
}
