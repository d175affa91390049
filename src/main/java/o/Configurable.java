/*
 * Contract for objects that set themselves up from a Requester.
 */
package o;

public interface Configurable {
    void configure(Requester<?> requester);
}
