/*
 * Runs the telemetry owner's flush loop, suspending until that loop returns.
 */
package app.share

class StartDeliveryStep2(private val owner: app.share.RiskTelemetry) {
    suspend operator fun invoke() {
        owner.runFlushLoop()
    }
}
