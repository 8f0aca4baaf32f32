/*
 * Implements Function1 so an instance can be passed directly as a predicate, for example to
 * filter, over ExplorerFailureEvent values.
 */
package com.garroro.app.data.explore

import com.garroro.app.data.explore.ExplorerFailureEventEntity as ExplorerFailureEvent

/**
 * Matches CONFLICT events whose createdAt is at or after the given value.
 */
class ConflictVersionFilter(
    private val minVersion: Long,
) : kotlin.jvm.functions.Function1<ExplorerFailureEvent, Boolean> {
    override fun invoke(event: ExplorerFailureEvent): Boolean =
        event.eventType == "CONFLICT" && event.createdAt >= minVersion
}
