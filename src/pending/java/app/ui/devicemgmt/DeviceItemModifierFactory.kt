package app.ui.devicemgmt

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Same delegation as DeviceModifierFactory: the shared states and device id go to
 * DeviceGroupedList.states.
 */
class DeviceItemModifierFactory(
    val states: g0.s_2<String, G.b_2>
) {
    @Composable
    operator fun invoke(deviceId: String): Modifier {
        val reportedKey = DeviceGroupedList.states(
            states = states,
            deviceId = deviceId
        )
        return reportedKey
    }
}
