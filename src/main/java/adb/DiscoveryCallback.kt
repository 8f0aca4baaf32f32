/*
 * Forwards each discovered service into the channel read by AdbServiceFinder.findPorts. It closes
 * that channel when discovery cannot start, so the reader stops waiting.
 */
package adb

import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import kotlinx.coroutines.channels.SendChannel

class DiscoveryCallback(private val channel: SendChannel<NsdServiceInfo>) :
    NsdManager.DiscoveryListener {
    override fun onStartDiscoveryFailed(serviceType: String, errorCode: Int) {
        channel.close()
    }

    override fun onStopDiscoveryFailed(serviceType: String, errorCode: Int) {

    }

    override fun onDiscoveryStarted(serviceType: String) {

    }

    override fun onDiscoveryStopped(serviceType: String) {

    }

    override fun onServiceFound(info: NsdServiceInfo) {
        // trySend never suspends, and on findPorts' unlimited channel it only fails after the
        // channel is closed.
        channel.trySend(info)
    }

    override fun onServiceLost(info: NsdServiceInfo) {

    }
}
