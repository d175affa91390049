/*
 * Switches the SDK between session states, unregistering the old state from the bus before the new
 * one registers. activate creates the idle PowerModePresenter2 state once; deactivate unregisters
 * it and clears it, so a later activate starts afresh. The query methods test the current state's
 * type, and isReady also needs a non-idle state that reports the SDK ready.
 */
package abbi.io.abbisdk;

/**
 * Holds the current SessionState. Only the current host is kept registered on the bus.
 */
public class StateManager {

    public static final Object LOCK = new Object();
    public static StateManager instance;
    public volatile SessionState state;

    public StateManager() {
        new StateLogger();
    }

    public static StateManager getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new StateManager();
                }
            }
        }
        return instance;
    }

    public void setState(SessionState newState) {
        // Read before unregisterBus, so that a state change made during unregistering can be
        // detected.
        SessionState oldState = state;
        if (state != null) {
            state.unregisterBus();
        }
        // the old host may have moved on while it left (a capture that ends goes on to its save)
        if (state != oldState) {
            newState.unregisterBus();
            return;
        }
        state = newState;
        state.registerBus();
    }

    public boolean isReady() {
        return isNotIdle() && state != null && state.isSdkReady();
    }

    public boolean isConnectedState() {
        return state != null && (state instanceof ConnectedState);
    }

    public boolean isActiveState() {
        return state != null && (state instanceof ReadyState || state instanceof ConnectedState);
    }

    public boolean isErrorState() {
        return state != null && state instanceof SimulateModeController;
    }

    public boolean isNotIdle() {
        return (state != null && !(state instanceof PowerModePresenter2));
    }

    /**
     * Checked twice under LOCK, so two callers cannot both create and register a state.
     */
    public void activate() {
        if (state == null) {
            synchronized (LOCK) {
                if (state == null) {
                    state = new PowerModePresenter2(new SessionHolder2(this));
                    state.registerBus();
                }
            }
        }
    }

    public void deactivate() {
        if (state != null) {
            state.unregisterBus();
        }
        state = null;
    }
}
