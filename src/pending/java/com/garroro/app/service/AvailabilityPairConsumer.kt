/*
 * Unpacks a pair and passes settings, then ability, to the StepScrollInvoker, keeping the order
 * AvailabilityPairCombiner used.
 */
package com.garroro.app.service

import app.scrollstep.internal.StepScrollInvoker

class AvailabilityPairConsumer(private val coordinator: StepScrollInvoker) : Function1<Pair<Boolean, Boolean>, Unit> {

    override fun invoke(value: Pair<Boolean, Boolean>) {
        val settings: Boolean = value.first
        val ability: Boolean = value.second
        coordinator.invoke(settings, ability)
    }
}
