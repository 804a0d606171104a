package cc.seltavik.com.chefchili.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;

/**
 * Tells its listener when a network becomes available (true) or is lost (false), from the moment
 * it is created.
 */
public class NetworkMonitor {

    public interface Listener {
        void onChanged(boolean available);
    }

    public NetworkMonitor(Context context, Listener listener) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // An empty request matches every network, and the callbacks run per network. Losing one
        // network reports false even while another is still up.
        manager.registerNetworkCallback(new NetworkRequest.Builder().build(), new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                // The callbacks run on a ConnectivityManager thread, not necessarily the main
                // thread.
                listener.onChanged(true);
            }

            @Override
            public void onLost(Network network) {
                listener.onChanged(false);
            }
        });
    }
}
