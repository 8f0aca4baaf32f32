/*
 * When any network becomes available, launches a coroutine on the monitor's scope to flush pending
 * events, ignoring failures.
 */
package app.share

import android.net.ConnectivityManager
import android.net.Network
import kotlinx.coroutines.launch

class NetworkAvailableCallback(val monitor: GatedCallback) : ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) {
        monitor.scope.launch {
            runCatching { monitor.flushPendingEvents(50) }
        }
    }
}
