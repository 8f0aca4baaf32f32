/*
 * Forwards the latest pair of flags, settings-enabled and service-enabled, to the
 * StepScrollInvoker whenever either flag changes. combine emits nothing until both flows have
 * produced a first value.
 */
package com.garroro.app.service

import app.scrollstep.internal.StepScrollInvoker
import kotlinx.coroutines.flow.combine
import selector.state.FlowConverters

/**
 * 合并两个 Boolean Flow 为 pair，交给 [StepScrollInvoker] 决定服务可用性。
 */
class ServiceAvailabilityCollector(private val coordinator: StepScrollInvoker) {

    suspend fun collect() {
        val settingsFlow = HostAccessibilityState.settingsEnabledFlow
        val abilityFlow = FloatingBallService.serviceEnabledFlow
        val combiner = AvailabilityPairCombiner()
        val combined = combine(settingsFlow, abilityFlow) { a, b ->
            combiner.invoke(a, b)
        }
        val consumer = AvailabilityPairConsumer(coordinator)
        FlowConverters.collectPairs(combined) { pair -> consumer.invoke(pair) }
    }
}
