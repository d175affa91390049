package abbi.io.abbisdk;

/**
 * Logs that the Power Mode state machine was created (debug log only).
 */
public class StateLogger {
    public StateLogger() {
        Logger2.debug("Power Mode state manager created");
    }
}
