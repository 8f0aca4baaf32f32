/*
 * Converts each list of stored device rows that the source flow emits into ledger devices and
 * passes it downstream. Every device is marked offline, because online state comes only from a
 * separate reachability check.
 */
package app.license

import app.database.entity.DeviceEntity
import app.license2.LedgerDevice
import kotlinx.coroutines.flow.FlowCollector

internal class DeviceFlowCollector(
    private val downstream: FlowCollector<List<LedgerDevice>>
) : FlowCollector<List<DeviceEntity>> {
    override suspend fun emit(value: List<DeviceEntity>) {
        downstream.emit(value.map { entity ->
            LedgerDevice(
                id = entity.id,
                name = entity.name,
                pairedAt = entity.pairedAt,
                lastSeenAt = entity.lastSeenAt,
                channelHints = entity.channelHints,
                isOnline = false
            )
        })
    }
}
