package com.garroro.app.service.scriptprocess

/** The automation bridge side kept by [UntrustedScriptClient]; holds the client it serves. */
internal class AutomationBridgeSink(@JvmField val client: UntrustedScriptClient)
