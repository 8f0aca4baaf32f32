/*
 * Clears the shown error message whenever the list is scrolling, watching the scroll flag until
 * the calling scope is cancelled, because collect never ends on its own.
 */
package app.ui.devicemgmt

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.DeviceListClearErrorEffect(
    device: androidx.compose.foundation.lazy.LazyListState?,
    errorState: MutableState<String?>,
) {
    device ?: return
    snapshotFlow { device.isScrollInProgress }.collect { success ->
        if (success) {
            errorState.value = null
        }
    }
}
