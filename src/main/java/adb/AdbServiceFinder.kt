/*
 * Finds DNS-SD services of one type with the platform NsdManager and returns the ports of those
 * that resolve to an address on this device. DiscoveryCallback feeds found services into an
 * unbounded channel. findPorts takes them one at a time and resolves each through a
 * ResolveCallback, which answers on a one-slot channel. Ports are collected in arrival order
 * without duplicates.
 */
package adb

import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import app.di.InjectedApplication
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.withTimeoutOrNull

class AdbServiceFinder(context: InjectedApplication) {
    private val manager = context.applicationContext.getSystemService(NsdManager::class.java)!!

    suspend fun findPorts(serviceType: String, timeoutMillis: Long): List<Int> {
        val services = Channel<NsdServiceInfo>(capacity = Channel.UNLIMITED)
        val discoveryListener = DiscoveryCallback(services)
        manager.discoverServices(serviceType, NsdManager.PROTOCOL_DNS_SD, discoveryListener)
        val ports = LinkedHashSet<Int>()
        try {
            withTimeoutOrNull(timeoutMillis) {
                // Long.MAX_VALUE means no port has been found yet. After the first port, the loop
                // runs only until 400 ms later, still capped by the outer timeout.
                var deadline = Long.MAX_VALUE
                while (System.currentTimeMillis() < deadline) {
                    val diff = (deadline - System.currentTimeMillis()).coerceAtMost(timeoutMillis)
                    // A null from the timeout, or from a channel closed after discovery failed to
                    // start, ends the loop.
                    val serviceInfo = withTimeoutOrNull(diff) { services.receiveCatching().getOrNull() } ?: break
                    val resolved = Channel<Int?>(capacity = 1)
                    manager.resolveService(serviceInfo, ResolveCallback(resolved, this@AdbServiceFinder))
                    withTimeoutOrNull(1500) { resolved.receive() }?.let {
                        ports.add(it)
                        // Keep collecting only for a short while after the first port is found
                        if (deadline == Long.MAX_VALUE) deadline = System.currentTimeMillis() + 400
                    }
                }
            }
        } finally {
            // Runs on timeout or failure too, and runCatching swallows any exception from stopping
            // discovery.
            runCatching { manager.stopServiceDiscovery(discoveryListener) }
        }
        return ports.toList()
    }

}
