package app.ui.devicemgmt

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Builds a Modifier for one device by passing the shared states and its id to
 * DeviceGroupedList.states.
 */
class DeviceModifierFactory(
    val states: g0.s_2<String, G.b_2>
) {
    @Composable
    operator fun invoke(deviceId: String): Modifier {
        val modifierState = DeviceGroupedList.states(
            states = states,
            deviceId = deviceId
        )
        return modifierState
    }
}
