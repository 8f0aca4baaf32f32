package app.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 已配对设备记录。
 */
@Entity(tableName = "paired_devices")
data class DeviceEntity(
    @PrimaryKey val id: String,
    val name: String,
    val sessionKeyFingerprint: String?,
    val pairedAt: Long,
    val lastSeenAt: Long,
    val channelHints: String?
)
