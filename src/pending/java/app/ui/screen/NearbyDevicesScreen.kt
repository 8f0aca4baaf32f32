/*
 * Renders the nearby-device sharing screen as one of three states, chosen in a fixed order.
 * Missing permissions show a permission prompt, and disabled location shows a location prompt.
 * Otherwise the full device view appears, and each earlier state returns before the later ones are
 * composed. Every click handler is an action object wrapped in remember and keyed on what it
 * captures, so it is rebuilt only when those inputs change. The device view reads pairingInfo for
 * status and verification text and passes devices, shareController, sessionKey and nonce to the
 * list.
 */
package app.ui.screen

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.garroro.app.service.ToolbarActionDispatcher
import launch.OpenAppSettingsAction
import launch.OpenLocationSettingsAction
import launch.RefreshNearbyAction
import java.util.ArrayList

class NearbyDevicesScreen(
    private val missingPermissions: List<String>,
    private val permissionLauncher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
    private val permissions: Array<String>,
    private val context: Context,
    private val settingsLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val shareController: ShareController,
    private val permissionsGranted: MutableState<Boolean>,
    private val locationEnabled: MutableState<Boolean>,
    private val devices: ArrayList<Any?>,
    private val sessionKey: ByteArray,
    private val nonce: String,
    private val pairingInfo: MutableState<ShareState>,
) {
    @Composable
    operator fun invoke(padding: PaddingValues) {
        // Permissions are checked before location, so the permission prompt shows whenever
        // permissionsGranted is false, whatever the location state.
        if (!permissionsGranted.value) {
            val modifier = Modifier.fillMaxSize().padding(padding)
            // An empty missingPermissions list selects the generic text. Otherwise the names are
            // joined between a fixed prefix and suffix, so ["A", "B"] becomes prefix + "A" +
            // separator + "B" + suffix.
            val message = if (missingPermissions.isEmpty()) {
                "\u8bf7\u5141\u8bb8\u84dd\u7259\u4e0e\u4f4d\u7f6e\u6743\u9650\uff08\u641c\u7d22\u9644\u8fd1\u8bbe\u5907\u5fc5\u9700\uff0c\u4e0d\u6309\u624b\u673a\u54c1\u724c\u533a\u5206\uff09\u3002"
            } else {
                "\u7f3a\u5c11\uff1a" + missingPermissions.joinToString("\u3001") +
                    "\u3002\n\u5c06\u5f39\u51fa\u7cfb\u7edf\u6388\u6743\u6846\uff0c\u8bf7\u5168\u90e8\u5141\u8bb8\u3002"
            }
            // Arrays compare by identity as remember keys, so passing a new permissions array
            // instance rebuilds the dispatcher even when its contents are equal.
            val onRequest = remember(permissionLauncher, permissions) {
                ToolbarActionDispatcher(permissionLauncher, permissions, 6)
            }
            val onOpenSettings = remember(context) { OpenAppSettingsAction(context, 9) }
            BtSendScreen.invoke(
                modifier,
                "\u9700\u8981\u6388\u6743\u624d\u80fd\u641c\u7d22\u9644\u8fd1\u84dd\u7259\u8bbe\u5907",
                message,
                "\u5f39\u51fa\u7cfb\u7edf\u6388\u6743",
                onRequest,
                "\u6253\u5f00\u5e94\u7528\u8bbe\u7f6e",
                onOpenSettings,
            )
            // Returning here keeps the location prompt and the device list out of the composition
            // while permissions are missing.
            return
        }
        // This is reached only once permissionsGranted is true.
        if (!locationEnabled.value) {
            val modifier = Modifier.fillMaxSize().padding(padding)
            val onOpenLocation = remember(settingsLauncher) { OpenLocationSettingsAction(settingsLauncher, 8) }
            // The two state holders are not keys, so the action keeps the holders it was first
            // built with for as long as context and shareController stay the same.
            val onRecheck = remember(context, shareController) {
                RecheckLocationAction(shareController, context, permissionsGranted, locationEnabled)
            }
            BtSendScreen.invoke(
                modifier,
                "\u8bf7\u6253\u5f00\u7cfb\u7edf\u5b9a\u4f4d",
                "\u6743\u9650\u5df2\u6388\u4e88\uff0c\u4f46\u7cfb\u7edf\u300c\u4f4d\u7f6e\u4fe1\u606f\u300d\u603b\u5f00\u5173\u5173\u95ed\u65f6\uff0c\u591a\u6570\u624b\u673a\u65e0\u6cd5\u626b\u5230\u9644\u8fd1\u84dd\u7259\u8bbe\u5907\u3002",
                "\u6253\u5f00\u5b9a\u4f4d\u8bbe\u7f6e",
                onOpenLocation,
                "\u91cd\u65b0\u68c0\u67e5",
                onRecheck,
            )
            // Returning here keeps the device list from composing while location is off.
            return
        }
        // The children stack vertically in source order: hint, refresh control, optional status,
        // optional code, optional empty hint, then the list.
        Column(modifier = Modifier.fillMaxSize().padding(padding)) {
            Text(
                text = "\u53ea\u663e\u793a\u6b63\u5728\u8fd0\u884c\u667a\u6d41\u4e14\u84dd\u7259\u5df2\u5f00\u542f\u7684\u8bbe\u5907\u3002\u84dd\u7259\u534f\u8bae\u8bfb\u4e0d\u5230\u5305\u540d\uff0c\u9760\u672c\u5e94\u7528\u81ea\u5df1\u7684\u8bc6\u522b\u4fe1\u53f7\u3002\u5bf9\u65b9\u9700\u6253\u5f00\u667a\u6d41\u3002",
                modifier = Modifier.padding(16.dp),
                style = MaterialTheme.typography.bodyMedium,
            )
            val onRefresh = remember(shareController) { RefreshNearbyAction(shareController, 10) }
            T.P_2.c(onRefresh, Modifier.padding(horizontal = 8.dp), content = NearbyDevicesContents.refresh)
            // Reading pairingInfo.value during composition subscribes this screen to it, so a new
            // ShareState recomposes these lines. A null status message shows nothing.
            val statusMessage = pairingInfo.value.statusMessage
            if (statusMessage != null) {
                Text(
                    text = statusMessage,
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
                    color = MaterialTheme.colorScheme.primary,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            val verificationCode = pairingInfo.value.verificationCode
            // The code is shown only when non-null and is joined with fixed instruction text after
            // a prefix.
            if (verificationCode != null) {
                Text(
                    text = "\u5b89\u5168\u6821\u9a8c\u7801\uff1a" + verificationCode +
                        "\n\u8bf7\u4e0e\u63a5\u6536\u65b9\u5c4f\u5e55\u663e\u793a\u7684\u6821\u9a8c\u7801\u6838\u5bf9\uff1b\u4ec5\u63a5\u6536\u65b9\u9700\u70b9\u786e\u8ba4\u63a5\u6536",
                    modifier = Modifier.padding(horizontal = 16.dp),
                    fontWeight = U0.l_2.v,
                    style = MaterialTheme.typography.titleMedium,
                )
            }
            // devices is a plain ArrayList, not snapshot state, so changes to it do not trigger
            // recomposition by themselves. This hint reflects its contents at composition time,
            // and the list below is still composed when it is empty.
            if (devices.isEmpty()) {
                Text(
                    text = "\u672a\u53d1\u73b0\u6b63\u5728\u8fd0\u884c\u667a\u6d41\u4e14\u84dd\u7259\u5df2\u5f00\u542f\u7684\u8bbe\u5907\u3002\u8bf7\u8ba9\u5bf9\u65b9\u6253\u5f00\u667a\u6d41\u5e76\u5f00\u542f\u84dd\u7259\uff0c\u7136\u540e\u70b9\u300c\u5237\u65b0\u9644\u8fd1\u8bbe\u5907\u300d\u3002",
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            // The same ArrayList instance compares equal to itself, so in-place changes to devices
            // do not rebuild the list object. A different sessionKey array instance does, because
            // arrays compare by identity.
            val deviceList = remember(devices, shareController, sessionKey, nonce) {
                NearbyDeviceList(devices, shareController, sessionKey, nonce)
            }
            D.b_2.a(content = deviceList)
        }
    }
}
