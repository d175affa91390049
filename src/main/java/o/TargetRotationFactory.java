/*
 * Creates a new TargetRotation on every call to newTargetRotationInternal.
 */
package o;

public class TargetRotationFactory {

    TargetRotation newTargetRotationInternal() {
        return new TargetRotation();
    }
}
