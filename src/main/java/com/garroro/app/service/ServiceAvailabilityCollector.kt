/*
 * Forwards the latest pair of flags, settings-enabled and service-enabled, to the
 * coordinator whenever either flag changes. combine emits nothing until both flows have
 * produced a first value.
 */
package com.garroro.app.service

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine

/**
 * 合并两个 Boolean Flow 为 pair，交给 [coordinator] 决定服务可用性。
 */
class ServiceAvailabilityCollector(
    private val coordinator: (Boolean, Boolean) -> Unit,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = collect()

    suspend fun collect() {
        val settingsFlow = HostAccessibilityState.settingsEnabledFlow
        val abilityFlow = FloatingBallService.serviceEnabledFlow
        val combiner = AvailabilityPairCombiner()
        val combined = combine(settingsFlow, abilityFlow) { a, b ->
            combiner.invoke(a, b)
        }
        val consumer = AvailabilityPairConsumer(coordinator)
        combined.collect { pair -> consumer.invoke(pair) }
    }
}
