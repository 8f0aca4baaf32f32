/*
 * Answers device ledger questions from the device store plus a reachability probe. Online checks
 * look up the device's channel hints and probe them, syncing records only a last-seen time, and
 * observing wraps the store's flow.
 */
package app.license

import app.data.dao.DeviceDao
import app.database.entity.DeviceEntity
import app.license2.DeviceLedger
import app.license2.LedgerDevice
import app.transfer.ReachabilityProbe
import kotlinx.coroutines.flow.Flow

internal class LicenseEntitlementChecker(
    private val bindingStore: DeviceDao,
    private val onlineProbe: ReachabilityProbe
) : DeviceLedger {
    override suspend fun checkDeviceOnline(deviceId: String): Boolean {
        // An unknown device id counts as offline, and the probe is not called.
        val device = bindingStore.findDevice(deviceId) ?: return false
        // Only an explicit true result counts as online.
        return onlineProbe.checkReachable(device.channelHints) == true
    }
    override suspend fun syncEntitlement(deviceId: String) {
        // This only writes the current time as last seen for the id.
        bindingStore.updateLastSeen(deviceId, System.currentTimeMillis())
    }
    override fun observeDevices(): Flow<List<LedgerDevice>> {
        val flow: Flow<List<DeviceEntity>> = bindingStore.observeDevices()
        return DeviceObservableFlow(flow)
    }
}
