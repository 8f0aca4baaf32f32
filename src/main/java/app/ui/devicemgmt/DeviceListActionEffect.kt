package app.ui.devicemgmt

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.relocation.BringIntoViewRequester
import kotlinx.coroutines.CoroutineScope

// Runs the handler registered for the id, if any, then reports completion.
@OptIn(ExperimentalFoundationApi::class)
suspend fun CoroutineScope.DeviceListActionEffect(
    deviceId: String?,
    handlers: Map<String, BringIntoViewRequester>,
    onDone: () -> Unit,
) {
    deviceId ?: return
    // An unknown id is skipped, but onDone still runs.
    handlers[deviceId]?.bringIntoView(null)
    onDone()
}
