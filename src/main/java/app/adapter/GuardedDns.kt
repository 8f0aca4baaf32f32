/*
 * Wraps another Dns so blocked host names fail before lookup and names resolving to a local
 * address fail after it.
 */
package app.adapter

import java.net.InetAddress
import okhttp3.Dns

class GuardedDns(private val delegate: Dns) : Dns {
    override fun lookup(hostname: String): List<InetAddress> {
        if (HostPolicy.isBlockedHost(hostname)) {
            HostPolicy.blockEgress(hostname, HostPolicy.resolveLiteralAddress(hostname)?.let(HostPolicy::describeAddress) ?: "name")
        }
        val addresses = delegate.lookup(hostname)
        // One local result rejects the whole lookup, even beside public addresses.
        val local = addresses.firstOrNull(HostPolicy::isLocalAddress)
        if (local != null) {
            HostPolicy.blockEgress(hostname, HostPolicy.describeAddress(local))
        }
        return addresses
    }
}
