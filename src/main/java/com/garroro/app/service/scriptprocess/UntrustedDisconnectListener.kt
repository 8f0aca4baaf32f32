package com.garroro.app.service.scriptprocess

/** Kept by [UntrustedScriptClient] for the untrusted service's disconnects; holds the client it belongs to. */
internal class UntrustedDisconnectListener(@JvmField val client: UntrustedScriptClient)
