package app.license2

import kotlinx.coroutines.flow.Flow

/** Paired devices and their entitlement. */
interface DeviceLedger {
    suspend fun checkDeviceOnline(deviceId: String): Boolean

    suspend fun syncEntitlement(deviceId: String)

    fun observeDevices(): Flow<List<LedgerDevice>>
}
