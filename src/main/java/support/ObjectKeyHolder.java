/*
 * Package-private key type that only passes construction on to ObjectKeyBase.
 */
package support;

class ObjectKeyHolder extends ObjectKeyBase {
    public ObjectKeyHolder() {
        super();
    }
}
