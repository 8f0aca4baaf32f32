/*
 * Incoming receive request naming the package, the sender and an optional sas.
 */
package app.transfer

data class PendingReceiveRequest(
    val packageName: String,
    val senderName: String,
    val sas: String?
)
