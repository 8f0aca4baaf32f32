/*
 * Flushes the telemetry owner's pending events, passing 50, and discards any exception the flush
 * throws.
 */
package app.share

import kotlinx.coroutines.CoroutineScope

class StartDeliveryStep1(private val owner: app.share.RiskTelemetry) {
    suspend operator fun invoke(scope: CoroutineScope) {
        runCatching { owner.flushPendingEvents(50) }
    }
}
