/*
 * Subscription callback that receives an emitter and may throw any Throwable.
 */
package o;

@FunctionalInterface
public interface OnSubscribe {
     void subscribe(Emitter emitter) throws Throwable;
}
