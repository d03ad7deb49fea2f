/*
 * Tracks network reachability. isConnected asks the ConnectivityManager on each call, while a
 * network callback registered once in the constructor tells every added listener whenever a
 * network with internet capability becomes available.
 */
package io.didomi.sdk.remote;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Whether the device is online, and who wants to hear when it comes back online.
 */
public class ConnectivityHelper {
    public interface ConnectivityListener {
        void onConnected();
    }

    private final Context context;
    /**
     * A copy-on-write set because the system callback iterates it while addListener may run on
     * another thread; adding the same listener twice keeps one entry.
     */
    private final Set<ConnectivityListener> listeners = new CopyOnWriteArraySet<>();

    public ConnectivityHelper(Context context) {
        this.context = context;
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager != null) {
            NetworkRequest request = new NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build();
            manager.registerNetworkCallback(request, new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    // onAvailable can fire once per network, so a listener may hear onConnected
                    // several times in a row.
                    for (ConnectivityListener listener : listeners) {
                        listener.onConnected();
                    }
                }
            });
        }
    }

    public boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without a ConnectivityManager or an active network the answer is false.
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    public void addListener(ConnectivityListener listener) {
        listeners.add(listener);
    }
}
