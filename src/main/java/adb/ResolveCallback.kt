/*
 * Reports a resolved service's port to findPorts over a one-slot channel. It sends null when
 * resolution fails or the host is not one of this device's addresses.
 */
package adb

import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import kotlinx.coroutines.channels.SendChannel

class ResolveCallback(
    private val channel: SendChannel<Int?>,
    private val finder: AdbServiceFinder
) : NsdManager.ResolveListener {
    override fun onResolveFailed(info: NsdServiceInfo, errorCode: Int) {
        channel.trySend(null)
    }

    override fun onServiceResolved(info: NsdServiceInfo) {
        val port = info.port
        // Only accept services hosted on this device
        val allowed = info.host?.let { address ->
            if (address.isLoopbackAddress) return@let true
            // Matches the host against every address on every local interface. An enumeration
            // error counts as not allowed, and a null host also yields null.
            runCatching {
                java.net.NetworkInterface.getNetworkInterfaces().toList()
                    .any { iface -> iface.inetAddresses.toList().any { it == address } }
            }.getOrDefault(false)
        } == true
        channel.trySend(if (allowed) port else null)
    }
}
