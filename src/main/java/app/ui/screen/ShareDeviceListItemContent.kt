/*
 * Renders the device at an index as a nearby-device row, and a tap sends the held image bytes and
 * item name to that device.
 */
package app.ui.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.transfer.TransferTarget

/** 设备列表中按下标渲染的单项：显示 [NearbyDeviceItem]，点击后上传到该设备。 */
class DeviceListItemContent(
    private val devices: ArrayList<TransferTarget>,
    private val viewModel: ShareViewModel,
    private val imageBytes: ByteArray,
    private val itemName: String
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // The index must lie within devices, or ArrayList access throws.
        val device = devices[index]
        NearbyDeviceItem(
            target = device,
            onClick = { viewModel.sendPackage(device, imageBytes, itemName) }
        )
    }
}
