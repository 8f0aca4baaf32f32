/*
 * Adapts a flow of stored device rows into a flow of ledger devices, converting each emission
 * through DeviceFlowCollector.
 */
package app.license

import app.database.entity.DeviceEntity
import app.license2.LedgerDevice
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DeviceObservableFlow(
    private val source: Flow<List<DeviceEntity>>
) : Flow<List<LedgerDevice>> {
    override suspend fun collect(collector: FlowCollector<List<LedgerDevice>>) {
        // Each collection subscribes to the source again. Nothing is cached between collectors.
        source.collect(DeviceFlowCollector(collector))
    }
}
