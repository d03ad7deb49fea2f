package app.billing;

import java.util.ArrayList;
import java.util.List;

/**
 * Publishes a single value to multiple listeners
 */
public class Observable<T> {
	private final List<Listener<T>> listeners = new ArrayList<>();
	private final List<String> listenerKeys = new ArrayList<>();
	private final List<Boolean> oneShotFlags = new ArrayList<>();

	// Key is the listener's string form up to the '@'
	private String keyOf (Listener<T> listener) {
		// The listener's toString must contain '@'. Otherwise indexOf returns -1 and substring
		// throws.
		int classIdx = listener.toString().indexOf('@');
		return listener.toString().substring(0, classIdx);
	}

	/**
	 * One-shot listeners are removed on the next dispatch
	 */
	public void addListener (Listener<T> listener, boolean oneShot) {
		listeners.add(listener);
		listenerKeys.add(keyOf(listener));
		oneShotFlags.add(oneShot);
	}

	/**
	 * Dispatches a value to all listeners
	 * Listeners are notified in reverse order, so the oldest listeners will be the last ones updated
	 */
	public void dispatch(T value) {
		// Iterating backwards keeps the unvisited lower indices valid when a one-shot listener is
		// removed. Listeners added during dispatch are not visited.
		for (int i =  listeners.size() - 1; i >= 0; --i) {
			Listener<T> listener = listeners.get(i);
			if (oneShotFlags.get(i))
				removeListener(listener);
			listener.onValue(value);
		}
	}

	public void removeListener (Listener<T> listener) {
		// The listener must be registered. An index of -1 makes remove throw.
		int removeIdx = listeners.indexOf(listener);
		listeners.remove(removeIdx);
		listenerKeys.remove(removeIdx);
		oneShotFlags.remove(removeIdx);
	}

	public interface Listener<T> {
		void onValue(T value);
	}
}
