/*
 * Receives toast show and cancel calls from a script client. Only while the client is bound, it
 * posts the matching runnable to the main looper, so that work runs on the UI thread.
 */
package com.garroro.app.service.scriptprocess

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast
import app.dispatch3.MultiTargetDispatchRunnable
import java.util.concurrent.CopyOnWriteArrayList

internal class ToastSink2(
    private val service: UntrustedScriptClient
) : ToastSink.Stub() {
    val toasts = CopyOnWriteArrayList<Toast>()

    override fun showToast(text: String, isLong: Boolean) {
        if (!service.bound) {
            return
        }
        // Only the length and the first 40 characters of the text are logged.
        Log.i("NovaUntrustedClient", "showToast isLong=$isLong len=${text.length} text=${text.take(40)}")
        Handler(Looper.getMainLooper()).post(ToastRunnable(this, isLong, service, text))
    }

    override fun cancel() {
        if (!service.bound) {
            return
        }
        Handler(Looper.getMainLooper()).post(
            MultiTargetDispatchRunnable(this, 3)
        )
    }
}
