/*
 * Binder-side sink that takes a forwarded script, reduces its name to a bare file name and hands
 * it to the host client on the host's coroutine scope. Failures are logged, not thrown.
 */
package com.garroro.app.service.scriptprocess

import android.util.Log
import kotlinx.coroutines.launch

/**
 * Receives UI scripts forwarded from the untrusted script process and passes them
 * to the host client on its scope.
 */
internal class ScriptForwardSinkStub(
    private val host: UntrustedScriptClient,
) : ScriptForwardSink.Stub() {

    init {
        // Registers this object under the descriptor, so queryLocalInterface for that descriptor
        // returns it within the same process.
        attachInterface(this, "com.garroro.app.service.scriptprocess.IScriptForwardSink")
    }

    override fun forward(name: String, source: String, runSessionId: String?) {
        // Calls that arrive while the host is unbound are dropped without a reply or log.
        if (!host.isBound) return
        // Only the last path segment is kept, so a/b\c.js becomes c.js. A blank result or one
        // containing .. falls back to forwarded.js.
        val safeName = name.substringAfterLast('/').substringAfterLast('\\')
            .takeIf { it.isNotBlank() && !it.contains("..") } ?: "forwarded.js"
        val code = source
        Log.i(
            "AcmeUntrustedClient",
            "uiForwardSink begin name=${safeName} len=${code.length} tagged=${runSessionId != null}",
        )
        // The binder call returns at once, and the forward itself runs later on the host scope.
        host.scope.launch {
            host.forwardUiScript(safeName, code, runSessionId, null)
                .onFailure {
                    Log.w("AcmeUntrustedClient", "uiForwardSink forward failed: ${it.message}")
                }
        }
    }
}
