package com.garroro.app.service.scriptprocess

/** Names UntrustedScriptEngineService uses for the binder sinks the host hands over. */
typealias IIpcEventSink = AutomationSink
typealias IIpcFileSink = IFileSink
typealias IIpcXHttpSink = IHttpSink
typealias IIpcNpmModuleSink = NpmModuleSink
typealias IIpcScriptForwardSink = ScriptForwardSink
typealias IIpcStreamSink = StreamSink
typealias IIpcToastSink = ToastSink
