/*
 * Runs the telemetry owner's heartbeat, suspending until that call returns.
 */
package app.share

class StartDeliveryStep3(private val owner: app.share.RiskTelemetry) {
    suspend operator fun invoke() {
        owner.runHeartbeat()
    }
}
