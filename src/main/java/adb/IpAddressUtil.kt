/*
 * Turns a numeric host string into an InetSocketAddress and accepts it only if it is loopback or
 * matches an address on a local network interface. resolveSocketAddress takes a snapshot of the
 * interfaces as LocalInterface records, trims the host and passes both to parseHost, then checks
 * the result with isOnInterface. parseHost handles the localhost names, optional brackets, dotted
 * IPv4, and IPv6 with an optional '%' scope. It uses parseIpv6Words and parseIpv4Address to parse
 * the numbers and putWords to pack them into 16 bytes. Malformed input gives null.
 */
package adb

import java.net.Inet6Address
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.NetworkInterface
import java.net.UnknownHostException
import java.util.Collections
import util.ByteArrays

/**
 * Parses numeric IPv4 and IPv6 host strings and resolves them to socket addresses
 * that are either loopback addresses or bound to a local network interface.
 */
object IpAddressUtil {
    /**
     * Writes each 16-bit word big-endian into two bytes, starting at byte 2*destWordOffset; for
     * example, word 0xfe80 at offset 0 sets bytes 0 and 1 to 0xfe and 0x80.
     */
    private fun putWords(
        bs: ByteArray,
        words: List<Int>,
        destWordOffset: Int
    ) {
        for ((i, word) in words.withIndex()) {
            val byteOffset: Int = (destWordOffset + i) * 2
            bs[byteOffset] = (word ushr 8).toByte()
            bs[byteOffset + 1] = word.toByte()
        }
    }

    /**
     * Parses the colon-separated hex groups on one side of a '::' split. An empty string gives no
     * words, so a '::' at either end adds nothing. An empty group, such as one left by a stray
     * ':', gives null, and so do more than eight words.
     */
    private fun parseIpv6Words(str: String, allowDottedSuffix: Boolean): List<Int>? {
        if (str.isEmpty()) {
            return emptyList()
        }

        val parts: List<String> = str.split(':')
        if (!parts.all { it.isNotEmpty() }) {
            return null
        }

        val words: MutableList<Int> = ArrayList(8)
        for ((i, part) in parts.withIndex()) {
            if (part.contains('.')) {
                if (!allowDottedSuffix || i != parts.lastIndex) {
                    // Must be at end of IPv6 address
                    return null
                }

                val quad: ByteArray = parseIpv4Address(part) ?: return null
                words.add(((quad[0].toInt() and 0xFF) shl 8) or (quad[1].toInt() and 0xFF))
                words.add(((quad[2].toInt() and 0xFF) shl 8) or (quad[3].toInt() and 0xFF))
            } else {
                // A limit of four hex digits keeps the value within 16 bits, and the digit check
                // rejects a '+' or '-' sign that toInt would otherwise accept.
                if (part.length > 4) {
                    return null
                }
                for (j: Int in part.indices) {
                    val c: Char = part[j]
                    if (!(c in '0'..'9' || c in 'a'..'f' || c in 'A'..'F')) {
                        return null
                    }
                }

                val value: Int = part.toInt(radix = 16)
                words.add(value)
            }
        }

        if (words.size > 8) {
            return null
        }

        return words
    }

    /**
     * Interface snapshot: the name is used for textual scope lookup, the index becomes the scope
     * id, and isOnInterface compares against the addresses.
     */
    data class LocalInterface(
        val name: String,
        val index: Int,
        val addresses: ArrayList<InetAddress>,
    )

    private fun parseHost(str: String, localInterfaces: List<LocalInterface>): InetAddress? {
        var addrStr = str
        if (addrStr.equals("localhost", ignoreCase = true)
            || addrStr.equals("localhost.", ignoreCase = true)
        ) {
            return InetAddress.getLoopbackAddress()
        }
        if (addrStr.isEmpty()) {
            return null
        }

        // Reject the host if any of its characters is not allowed.
        for (i: Int in addrStr.indices) {
            val c: Char = addrStr[i]
            if (!ByteArrays.isInvalidHostChar(c)) {
                continue
            }
            return null
        }

        // If ends/starts with brackets, must are present an IPv6 address. Otherwise will return null
        if (addrStr.startsWith('[') || addrStr.endsWith(']')) {
            // Brackets must come as a pair around at least one character, so '[::1]' becomes '::1'
            // while '[' alone or '[]' is rejected.
            if (
                !addrStr.startsWith('[')
                || !addrStr.endsWith(']')
                || addrStr.length < 3
            ) {
                return null
            }
            addrStr = addrStr.substring(1, addrStr.length - 1)
            // If there's no ':' in brackets, does not contain IPv6 address. Will return null
            if (!addrStr.contains(':')) {
                return null
            }
            if (addrStr.contains('[') || addrStr.contains(']')) {
                return null
            }
        }

        if (!addrStr.contains(':')) {
            val ipv4Bytes: ByteArray = parseIpv4Address(addrStr) ?: return null
            return InetAddress.getByAddress(null, ipv4Bytes)
        }

        var scopeId = 0
        val scopePos: Int = addrStr.indexOf('%')
        /**
         * A second '%' rejects the host, so the scope is everything after the single '%'.
         */
        if (scopePos >= 0 && addrStr.indexOf('%', scopePos + 1) >= 0) {
            return null
        }

        var numberText: String = if (scopePos >= 0) addrStr.substring(0, scopePos) else addrStr
        val scopeText: String = if (scopePos >= 0) addrStr.substring(scopePos + 1) else ""
        if (scopePos >= 0 && scopeText.isEmpty()) {
            // Ending with '%' not matching a scope id, will return null
            return null
        }

        if (scopePos >= 0) {
            // A scope containing any non-digit is an interface name, matched exactly; for example,
            // 'fe80::1%eth0' takes that interface's index. An all-digit scope is used directly,
            // and values above Integer.MAX_VALUE are rejected.
            if (scopeText.any { it !in '0'..'9' }) {
                val localInterface = localInterfaces.firstOrNull { it.name == scopeText }
                    ?: // Not found specify network interface, will return null
                    return null
                scopeId = localInterface.index
            } else {
                val parsed: Long = scopeText.toLongOrNull() ?: return null
                if (parsed > Integer.MAX_VALUE) {
                    return null
                }
                scopeId = parsed.toInt()
            }
        }

        if (numberText.isEmpty()) {
            return null
        }

        val allWords: List<Int>
        /**
         * Splitting on '::' gives at most two pieces; 'fe80::1' gives head [0xfe80] and tail [1].
         */
        val parts: List<String> = numberText.split("::")
        if (parts.size > 2) {
            // Invalid host
            return null
        }

        // If the '::' token was present, there are two subarrays of numbers here. Otherwise
        // a single subarray of numbers is present. If a subarray is empty it indicates that
        // the '::' token occurred at the head or tail of the address and can be discarded.
        val haveEmptySubarray: Boolean = parts.size == 2
        val headWords: List<Int>
        val tailWords: List<Int>
        if (haveEmptySubarray) {
            headWords = parseIpv6Words(parts[0], false) ?: return null
            tailWords = parseIpv6Words(parts[1], true) ?: return null
            allWords = headWords + tailWords
            // The '::' must stand for at least one zero word, so head and tail together may hold
            // at most seven words.
            if (allWords.size >= 8) {
                // Invalid: it's too big
                return null
            }
        } else {
            allWords = parseIpv6Words(numberText, true) ?: return null
            // Without '::' exactly eight words are needed, and a dotted suffix counts as two.
            if (allWords.size != 8) {
                // Invalid part
                return null
            }
            headWords = allWords
            tailWords = emptyList()
        }

        val address: ByteArray = ByteArray(16)
        if (haveEmptySubarray) {
            putWords(address, headWords, 0)
            // Tail words are right-aligned and the gap left by '::' stays zero; for 'fe80::1' the
            // tail lands in word 7, which is bytes 14 and 15.
            putWords(address, tailWords, 8 - tailWords.size)
        } else {
            putWords(address, allWords, 0)
        }

        if ((0..9).all { address[it].toInt() == 0 }
            && address[10] == 255.toByte()
            && address[11] == 255.toByte()
        ) {
            if (scopeId != 0) {
                // Scope IDs are not supported for IPV4 mapped addresses.
                return null
            }
            // Means it is an IPV4 mapped address.
            return InetAddress.getByAddress(null, ByteArrays.copyOfRange(12, 16, address))
        } else {
            return Inet6Address.getByAddress(null, address, scopeId)
        }
    }

    /**
     * Matches on identical raw bytes. When both addresses are IPv6, a target with scope id 0
     * matches any such address, but a scoped target must also have the same scope id.
     */
    private fun isOnInterface(addr: InetAddress, localInterfaces: List<LocalInterface>): Boolean {
        for (localInterface: LocalInterface in localInterfaces) {
            if (localInterface.addresses.isEmpty()) {
                continue
            }

            for (interfaceAddress: InetAddress in localInterface.addresses) {
                if (!interfaceAddress.address.contentEquals(addr.address)) {
                    // Not same address
                    continue
                }
                if (interfaceAddress is Inet6Address && addr is Inet6Address) {
                    if (addr.scopeId == 0 || addr.scopeId == interfaceAddress.scopeId) {
                        return true
                    } else {
                        continue
                    }
                }
                return true
            }
        }
        return false
    }

    @Throws(UnknownHostException::class)
    fun resolveSocketAddress(port: Int, host: String): InetSocketAddress? {
        // If enumeration throws or returns null, the list is empty, so only loopback addresses
        // pass and named scopes fail to parse.
        val localInterfaces: List<LocalInterface> = runCatching {
            (NetworkInterface.getNetworkInterfaces()?.let { Collections.list(it) } ?: emptyList())
                .map { LocalInterface(it.name, it.index, Collections.list(it.inetAddresses)) }
        }.getOrElse { emptyList() }
        val trimRem: String = host.trim()
        val address: InetAddress? = parseHost(trimRem, localInterfaces)
        // Loopback and any 127.x.x.x address skip the interface check; a null parse also ends up
        // returning null below.
        if (address == null
            || address.isLoopbackAddress || (address.address.size == 4 && address.address[0] == 127.toByte())
        ) {
            // Always ok for loopback address
        } else if (!isOnInterface(address, localInterfaces)) {
            return null
        }
        return address?.let { InetSocketAddress(it, port) }
    }

    /**
     * Needs exactly four dot-separated parts of one to three decimal digits, each at most 255.
     * '256' or an empty part, as in '1..2.3', gives null, and '010' is read as decimal 10.
     */
    private fun parseIpv4Address(rem: String): ByteArray? {
        val parts: List<String> = rem.split('.')
        if (parts.size != 4) {
            return null
        }

        val dst = ByteArray(4)
        for ((i, part) in parts.withIndex()) {
            if (part.isEmpty() || part.length > 3) {
                return null
            }
            for (j: Int in part.indices) {
                val c: Char = part[j]
                if (c !in '0'..'9') {
                    return null
                }
            }
            var value = 0
            for (j: Int in part.indices) {
                value = value * 10 + (part[j] - '0')
            }

            if (value > 255) {
                return null
            }

            dst[i] = value.toByte()
        }

        return dst
    }
}
