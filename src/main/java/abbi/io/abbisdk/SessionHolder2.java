package abbi.io.abbisdk;

public class SessionHolder2 {
	public StateManager stateManager;
	public OverlayManager handle;
	public UserSession store = null;

	public SessionHolder2(StateManager stateManager) {
		this.stateManager = stateManager;
		store = new UserSession();
	}

	/**
	 * refreshViews runs on the handle before it is dropped. getOrCreateHandle then builds a new
	 * one.
	 */
	public void release() {
		if (handle != null) {
			handle.refreshViews();
			handle = null;
		}
	}

	public UserSession getStore() {
		return store;
	}

	public StateManager getStateManager() {
		return stateManager;
	}

	public OverlayManager getOrCreateHandle() {
		if (handle == null) {
			handle = new OverlayManager();
		}
		return handle;
	}

	public boolean hasHandle() {
		return handle != null;
	}
}
