/*
 * Destination for a transfer; isOnline defaults to true, and addressHint may be null.
 */
package app.transfer

data class TransferTarget(val id: String,val displayName: String,val channelId: String,val isOnline: Boolean = true,val addressHint: String?)
