/*
 * Unpacks a pair and passes settings, then ability, to the coordinator, keeping the order
 * AvailabilityPairCombiner used.
 */
package com.garroro.app.service

class AvailabilityPairConsumer(private val coordinator: (Boolean, Boolean) -> Unit) : Function1<Pair<Boolean, Boolean>, Unit> {

    override fun invoke(value: Pair<Boolean, Boolean>) {
        val settings: Boolean = value.first
        val ability: Boolean = value.second
        coordinator.invoke(settings, ability)
    }
}
