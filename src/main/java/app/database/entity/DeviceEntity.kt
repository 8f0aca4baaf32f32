package app.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 已配对设备记录。
 */
@Entity(tableName = "devices")
data class DeviceEntity(
    @PrimaryKey @JvmField val id: String,
    @JvmField val name: String,
    @JvmField val sessionKeyFingerprint: String?,
    @JvmField val pairedAt: Long,
    @JvmField val lastSeenAt: Long,
    @JvmField val channelHints: String?
)
