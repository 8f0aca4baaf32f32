/*
 * Classifies hosts and addresses as local or blocked and turns a block into a logged
 * SocketException. GuardedDns asks isBlockedHost before resolving and isLocalAddress of the
 * results.
 */
package app.adapter

import android.util.Log
import java.net.Inet6Address
import java.net.InetAddress
import java.net.SocketException

/**
 * Blocks HTTP egress to localhost, the metadata host and local addresses.
 */
object HostPolicy {

    val ruleSet = HostState()

    fun describeAddress(address: InetAddress): String = when {
        address.isLoopbackAddress -> "loopback"
        address.isAnyLocalAddress -> "anyLocal"
        address.isLinkLocalAddress -> "linkLocal"
        address.isSiteLocalAddress -> "siteLocal"
        else -> "other"
    }

    fun isLocalAddress(address: InetAddress): Boolean {
        if (address.isLoopbackAddress || address.isAnyLocalAddress || address.isLinkLocalAddress || address.isSiteLocalAddress) {
            return true
        }
        // Also counts IPv6 unique local addresses, fc00::/7: masking the first byte with 0xfe maps
        // fc and fd to 0xfc.
        if (address is Inet6Address && (address.address[0].toInt() and 0xfe) == 0xfc) return true
        return false
    }

    fun isBlockedHost(host: String): Boolean {
        val normalized = host.lowercase().trim().trimStart('[').trimEnd(']')
        if (normalized.isEmpty()) return false
        if (normalized == "localhost" || normalized.endsWith(".localhost")) return true
        if (normalized == "metadata.google.internal") return true

        // Names that are not IP literals are not blocked here; GuardedDns checks their resolved
        // addresses.
        val address = resolveLiteralAddress(normalized) ?: return false
        return isLocalAddress(address)
    }

    fun resolveLiteralAddress(host: String): InetAddress? {
        val value = host.trim().trimStart('[').trimEnd(']')
        // Only four dot-separated groups of 1 to 3 digits, or text containing a colon, are parsed;
        // any other name returns null.
        val looksLikeAddress = value.matches(Regex("""\d{1,3}(?:\.\d{1,3}){3}""")) || value.contains(':')
        if (!looksLikeAddress) return null
        return runCatching { InetAddress.getByName(value) }.getOrNull()
    }

    /**
     * Always throws, hence Nothing; the event log gets the host cut to 80 characters.
     */
    fun blockEgress(host: String, reason: String): Nothing {

        Log.w("ZhiliuHttpEgress", "egress.blocked host=$host kind=$reason")
        SandboxEventLog.log?.invoke("egress.blocked", "host=${host.take(80)} kind=$reason s6=1")
        throw SocketException("egressBlocked")
    }
}
