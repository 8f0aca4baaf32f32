package com.garroro.app.engine

import android.util.Log
import com.garroro.app.service.scriptprocess.ScriptForwardSink
import app.runtime2.ConsoleBridge

/**
 * Forwarding-only hook for UI scripts: passes the script name and source to a
 * published [ScriptForwardSink]. When no sink is connected the script is dropped.
 */
object ZhiliuUiExecHook {

    private const val TAG = "ZhiliuUiExecHook"

    @Volatile
    var sink: ScriptForwardSink? = null

    /**
     * Forwards the given script source through the sink.
     *
     * @param name       Script name; "forwarded.js" when absent.
     * @param source     Script source text.
     * @return           True if the script was forwarded to the sink.
     */
    @JvmStatic
    fun executeUiScript(name: String?, source: String?): Boolean {
        val s = sink ?: run {
            // The dropped script is only logged by name; nothing queues or retries it.
            Log.w(TAG, "forward sink not connected; dropped uiScript=${name ?: "<null>"}")
            return false
        }
        return runCatching {
            // A missing source is forwarded as empty text, tagged with the current ConsoleBridge
            // run tag.
            s.forward(name ?: "forwarded.js", source ?: "", ConsoleBridge.runTag)
        }
            .onFailure {
                // A throwing sink yields false; the exception is logged, not rethrown.
                android.util.Log.e(TAG, "forward uiScript failed, zombie execution kept: " + it.message)
            }
            .isSuccess
    }
}
