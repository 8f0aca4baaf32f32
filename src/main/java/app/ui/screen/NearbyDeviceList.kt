package app.ui.screen

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import app.transfer.TransferTarget

/**
 * The nearby screen's device rows: one row per found LAN device while scanning, a tap sends [key]
 * as [peerId] to that device through [session].
 */
internal class NearbyDeviceList(
    private val devices: java.util.ArrayList<Any>,
    private val session: ShareController,
    private val key: ByteArray,
    private val peerId: String,
    private val scanning: MutableState<Boolean>,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        if (!scanning.value) return
        @Suppress("UNCHECKED_CAST")
        val row = DeviceListItemContent(devices as java.util.ArrayList<TransferTarget>, session, key, peerId)
        scope.items(devices.size) { index -> with(row) { invoke(index) } }
    }
}
