/*
 * Immutable record of one paired device, its timestamps and online flag.
 */
package app.license2

data class LedgerDevice(
    val id: String,
    val name: String,
    val pairedAt: Long,
    val lastSeenAt: Long,
    val channelHints: String?,
    val isOnline: Boolean
)
