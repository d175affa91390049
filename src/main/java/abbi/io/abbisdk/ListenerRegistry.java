/*
 * Keeps broadcast listeners by event name and delivers events to them off the calling thread.
 * register stores a weakly held entry under the listener's toString() key and adds that key to a
 * per-event list in eventIndex. dispatchBroadcast looks up that list, calls every live listener
 * inside an ExecutorManager task, then drops keys whose listener was collected. unregister and
 * removeKey clear the key from both maps.
 */
package abbi.io.abbisdk;

import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ListenerRegistry {

	public static final ListenerRegistry instance = new ListenerRegistry();
	public final Map<String, ListenerEntry> listeners;
	public final Map<String, List<String>> eventIndex;

	public ListenerRegistry() {
		listeners = new HashMap<>();
		eventIndex = new HashMap<>();
	}

	public static ListenerRegistry getInstance() {
		return instance;
	}

	public interface BroadcastListener {
		void onBroadcast(String broadcastEvent, Bundle data);
	}

	public void unregister(BroadcastListener listener) {
		try {
			String key = listener.toString();
			if (!listeners.containsKey(key)) {
				return;
			}

			removeKey(key);
		} catch (Exception e) {
			Logger2.error("failed to unregister " + e.getMessage());
		}
	}

	/**
	 * @param listener to be triggered
	 * @param events to listen for
	 */
	public void register(BroadcastListener listener, String... events) {
		try {
			// Keys come from toString(), so two listeners whose toString() is equal share one
			// slot, and the later registration replaces the earlier one.
			String key = listener.toString();
			ListenerEntry entry = new ListenerEntry(events, listener);

			listeners.put(key, entry);

			for (String event : events) {
				List<String> listenerList = eventIndex.get(event);
				if (listenerList == null) {
					listenerList = new ArrayList<>();
					eventIndex.put(event, listenerList);
				}

				// Keeps the key from appearing twice when the same event is passed twice or the
				// listener registers again.
				if (!listenerList.contains(key)) {
					listenerList.add(key);
				}
			}
		} catch (Exception e) {
			Logger2.error("failed to register listener " + e.getMessage());
		}
	}

	public final void removeKey(String key) {
		if (key == null) return;
		try {
			ListenerEntry found = this.listeners.remove(key);
			if (found != null) {
				// Example: after register(l, "a", "b") and then removeKey on l's key, eventIndex
				// still holds empty lists for "a" and "b"; they stay in the map, and
				// dispatchBroadcast skips them through its isEmpty check.
				for (String event : found.events) {
					List<String> listenerList = this.eventIndex.get(event);
					if (listenerList != null) {
						listenerList.remove(key);
					}
				}
			}
		}
		catch (Exception e) {
			Logger2.error(e.getMessage());
		}
	}

	public void dispatchBroadcast(final String eventName, final Bundle data) {
		final List<String> keys = eventIndex.get(eventName);
		if (keys != null && !keys.isEmpty()) {
			ExecutorManager.executeParallel(new Runnable() {
				@Override
				public void run() {
					try {
						// keys whose listeners were garbage collected
						List<String> nullListeners = new ArrayList<>();

						for (String key : keys) {
							ListenerEntry entry = listeners.get(key);
							if (entry != null) {
								if (entry.listenerRef.get() != null) {
									// A null data argument becomes an empty Bundle, so listeners
									// never receive null.
									entry.listenerRef.get().onBroadcast(eventName, data == null ? new Bundle() : data);
								} else {
									nullListeners.add(key);
								}
							}
						}

						// Removal waits until the loop ends because removeKey edits the very list
						// being iterated.
						for (String key : nullListeners) {
							removeKey(key);
						}
					} catch (Exception e) {
						Logger2.error("failed to call to onBroadcastEvent " + e.getMessage());
					}
				}
			});
		}
	}

	public static class ListenerEntry {

		public final String[] events;
		public WeakReference<BroadcastListener> listenerRef;

		public ListenerEntry(String[] events, BroadcastListener listener) {
			this.events = events;
			this.listenerRef = new WeakReference<>(listener);
		}

	}
}
