package com.garroro.app.data.explore

/** Where [AiCapsulePipeline] sends each flow event as the flow goes on. */
typealias OrchestratorContinuation = suspend (FlowEvent) -> Unit
