/*
 * Supplies fixed Compose content for a packaging settings screen: each property is a stateless
 * lambda that emits a Chinese text label, an icon, or, for buttons, a short row of icon, spacer
 * and label. Being vals in an object, each lambda is built once and shared by all users, and since
 * none reads parameters or state, the order of calls does not matter. The plain lambdas fit any
 * `@Composable () -> Unit` slot, and the button ones fit `RowScope` content. Every icon passes a
 * null content description, so it is decorative and the nearby text carries the meaning.
 */
package app.packaging

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Bluetooth
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import Q.E_2
import Q.R0_2
import Q.U0_2
import Q.e0_2
import Q.u_2
import Q.w_2

object PackagingScreens {
    // ── App settings ───────────────────────────────────────────────────────
    val appNameItem: @Composable () -> Unit = { Text("应用名称") }
    /**
     * Hint text says the packaged app will show under this name in "My projects".
     */
    val projectNameItem: @Composable () -> Unit = { Text("打包后将以此名称显示在「我的项目」") }
    val versionItem: @Composable () -> Unit = { Text("版本") }
    /**
     * The 1.0.0 default appears only in this hint text; nothing here sets a version.
     */
    val versionHintItem: @Composable () -> Unit = { Text("写入应用详情中的版本号，默认 1.0.0") }

    // ── Bluetooth share settings ──────────────────────────────────────────
    val bluetoothShareItem: @Composable () -> Unit = { Text("蓝牙分享") }
    /**
     * Uses the Bluetooth icon from the material icons library at the default 24.dp icon size.
     */
    val bluetoothIconItem: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Bluetooth,
            contentDescription = null
        )
    }

    // ── LAN share settings ───────────────────────────────────────────────
    val lanShareItem: @Composable () -> Unit = { Text("局域网分享") }
    /**
     * No size modifier here, so the vector from U0_2.a() draws at the default 24.dp.
     */
    val networkShareIconItem: @Composable () -> Unit = {
        Icon(imageVector = U0_2.a(), contentDescription = null)
    }

    // ── Device pairing ───────────────────────────────────────────────────
    val shareIconItem: @Composable () -> Unit = {
        Icon(imageVector = E_2.a(), contentDescription = null)
    }
    val pairNewDeviceItem: @Composable () -> Unit = { Text("配对新设备") }
    /**
     * Emits the same vector as shareIconItem, but as a separate lambda, so changing one leaves the
     * other as it is.
     */
    val pairIconItem: @Composable () -> Unit = {
        Icon(imageVector = E_2.a(), contentDescription = null)
    }

    // ── Target network ───────────────────────────────────────────────────
    val localLabelItem: @Composable () -> Unit = { Text("本地") }
    /**
     * The 16.dp size matches the label-sized icons at networkIconPaddedItem and copyButtonItem.
     */
    val localIconItem: @Composable () -> Unit = {
        Icon(
            imageVector = e0_2.a(),
            contentDescription = null,
            modifier = Modifier.size(16.dp)
        )
    }
    val networkLabelItem: @Composable () -> Unit = { Text("联网") }
    val networkIconPaddedItem: @Composable () -> Unit = {
        Icon(
            imageVector = u_2.a(),
            contentDescription = null,
            modifier = Modifier.size(16.dp)
        )
    }

    // ── Device proof settings ──────────────────────────────────────────────────
    val deviceProofHintItem: @Composable () -> Unit = { Text("仅限支持设备证明的设备") }
    /**
     * The hint warns that old devices and devices without Google services will be refused; it is
     * only text.
     */
    val checkHintItem: @Composable () -> Unit = {
        Text("勾选后无法在部分无证明能力设备上运行（老设备/无 Google 服务设备将被拒绝）")
    }

    // ── Script transform settings ──────────────────────────────────────────
    val fileIconItem: @Composable () -> Unit = {
        Icon(imageVector = e0_2.a(), contentDescription = null)
    }
    val scriptTransformItem: @Composable () -> Unit = { Text("脚本变换（水印用）") }
    /**
     * Hint says the transform only gives watermark sites a carrier and does not stop extraction.
     */
    val readabilityTransformItem: @Composable () -> Unit = {
        Text("打包时做可读性变换，为水印位点提供载体（非防提取）")
    }

    /**
     * Same e0_2 vector as localIconItem, but at the default size instead of 16.dp.
     */
    val settingIconItem: @Composable () -> Unit = {
        Icon(imageVector = e0_2.a(), contentDescription = null)
    }

    val settingIconAltItem: @Composable () -> Unit = {
        Icon(imageVector = R0_2.a(), contentDescription = null)
    }

    // ── Buttons ───────────────────────────────────────────────────────────────
    // Copy button: 16.dp icon, 6.dp spacer, then the label
    val copyButtonItem: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = w_2.a(),
            contentDescription = null,
            modifier = Modifier.size(16.dp)
        )
        Spacer(modifier = Modifier.size(6.dp))
        Text("复制")
    }

    /**
     * The RowScope receiver lets these lambdas be passed as Material 3 Button content, which lays
     * children out in a Row.
     */
    val restartButtonItem: @Composable RowScope.() -> Unit = { Text("重新开启") }
    val albumChooseButtonItem: @Composable RowScope.() -> Unit = { Text("从相册选择") }
    val restoreDefaultButtonItem: @Composable RowScope.() -> Unit = { Text("恢复默认") }
}
