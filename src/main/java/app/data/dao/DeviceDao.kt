package app.data.dao

import app.database.entity.DeviceEntity
import kotlinx.coroutines.flow.Flow

/**
 * Device lookup by id, a live device list and last-seen timestamp updates.
 */
interface DeviceDao {

    suspend fun findDevice(id: String): DeviceEntity?

    fun observeDevices(): Flow<List<DeviceEntity>>

    suspend fun updateLastSeen(id: String, lastSeenAt: Long)

}
