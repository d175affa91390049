/*
 * Keeps one session's state manager, a user session created at construction, and an overlay
 * manager that is made lazily and dropped on release.
 */
package abbi.io.abbisdk;

public class SessionHolder2 {
	public StateManager stateManager;
	public OverlayManager overlayManager;
	public UserSession userSession = null;

	public SessionHolder2(StateManager stateManager) {
		this.stateManager = stateManager;
		userSession = new UserSession();
	}

	/**
	 * refreshViews runs on the overlay manager before it is dropped. getOrCreateOverlayManager then
	 * builds a new one.
	 */
	public void release() {
		if (overlayManager != null) {
			overlayManager.refreshViews();
			overlayManager = null;
		}
	}

	public UserSession getUserSession() {
		return userSession;
	}

	public StateManager getStateManager() {
		return stateManager;
	}

	/**
	 * The first call after construction or release creates the manager; later calls return the
	 * same one until release.
	 */
	public OverlayManager getOrCreateOverlayManager() {
		if (overlayManager == null) {
			overlayManager = new OverlayManager();
		}
		return overlayManager;
	}

	public boolean hasOverlayManager() {
		return overlayManager != null;
	}
}
