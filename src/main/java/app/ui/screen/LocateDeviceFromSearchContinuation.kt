/*
 * Waits 1.5 seconds, then clears the locate highlight only if it still names ov, using a
 * compare-and-set retry loop.
 */
package app.ui.screen

import kotlinx.coroutines.delay

/** 从搜索定位设备：1.5 秒后清除仍指向该设备的定位标记 */
private suspend fun LocateDeviceFromSearchContinuation(
    viewModel: DeviceManagementViewModel,
    ov: String,
) {
    delay(1_500)
    val state = viewModel.state
    do {
        val current = state.value
    } while (
        !state.compareAndSet(
            current,
            when (current.locateHighlightDeviceId) {
                // A highlight on another device is left alone, and writing back current unchanged
                // still ends the loop.
                ov -> current.copy(
                    locateHighlightDeviceId = null,
                )
                else -> current
            },
        )
    )
}
