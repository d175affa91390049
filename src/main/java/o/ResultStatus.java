/*
 * Three outcomes, of which only SUCCESS and FAILURE count as final.
 */
package o;

public enum ResultStatus {
    FAILURE,
    SUCCESS,
    RESCHEDULE;

    public final boolean isFinal() {
        return this == SUCCESS || this == FAILURE;
    }
}
