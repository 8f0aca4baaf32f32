package app.transfer

import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/** A share channel (Bluetooth, LAN): its type, the targets it sees, incoming connections, and send. */
interface Channel2 {
    val type: String

    val status: StateFlow<List<TransferTarget>>

    val incoming: SharedFlow<Any>

    @Suppress("INAPPLICABLE_JVM_NAME")
    @JvmName("send")
    suspend fun send(target: TransferTarget, bytes: ByteArray, label: String): Result<Unit>
}
