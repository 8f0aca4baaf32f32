package com.garroro.app.engine

import com.garroro.app.service.scriptprocess.ToastSink
/**
 * Forwards toast requests of the isolated process through a published [ToastSink].
 * When no sink is set or forwarding fails, the calls return false so the caller
 * can fall back to the upstream toast.
 */
object ZhiliuIsolatedToastHook {

    private const val TAG = "ZhiliuToastHook"

    /**
     * Volatile so a sink published from another thread is seen by later calls without locking.
     */
    @Volatile
    var sink: ToastSink? = null

    /**
     * Enqueues a toast through the sink.
     *
     * @param message Toast text.
     * @param isLong  Whether to render long duration.
     * @return        Whether the toast was forwarded to the sink.
     */
    @JvmStatic
    fun enqueueToast(message: String?, isLong: Boolean): Boolean {
        // The sink is read once into a local, so a concurrent reset to null cannot split the check
        // from the call.
        val s = sink ?: return false
        // A null message is shown as the text "null".
        return runCatching { s.showToast(message ?: "null", isLong) }
            .onFailure {
                android.util.Log.e(TAG, "forward toast failed, fallback to upstream: " + it.message)
            }
            .isSuccess
    }

    @JvmStatic
    fun dismissAllToasts(): Boolean {
        val s = sink ?: return false
        // Only a throwing cancel counts as failure; false tells the caller to use the upstream
        // dismissal.
        return runCatching { s.cancel() }
            .onFailure {
                android.util.Log.e(TAG, "forward dismissAll failed, fallback to upstream: " + it.message)
            }
            .isSuccess
    }
}
