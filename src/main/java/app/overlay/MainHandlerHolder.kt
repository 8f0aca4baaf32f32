package app.overlay

import android.os.Handler
import android.os.Looper
import android.util.Log
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** The main-thread handler the overlays post to, and the last script-run event they show. */
object MainHandlerHolder {
    @JvmField
    val handler = Handler(Looper.getMainLooper())

    private val events = MutableStateFlow<String?>(null)

    /** The last run event, e.g. "ipcStarted", "ipcFinished" or "ipcFinishedSawUi". */
    val lastEvent: StateFlow<String?> = events.asStateFlow()

    fun notifyEvent(event: String) {
        Log.d("RunPipeline", "overlayEvent $event")
        events.value = event
    }
}
