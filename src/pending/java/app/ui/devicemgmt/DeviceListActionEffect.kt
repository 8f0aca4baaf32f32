package app.ui.devicemgmt

import kotlinx.coroutines.CoroutineScope

// Runs the handler registered for the id, if any, then reports completion.
suspend fun CoroutineScope.DeviceListActionEffect(
    deviceId: String?,
    handlers: Map<String, G.b_2>,
    onDone: () -> Unit,
) {
    deviceId ?: return
    // An unknown id is skipped, but onDone still runs.
    handlers[deviceId]?.a(null)
    onDone()
}
