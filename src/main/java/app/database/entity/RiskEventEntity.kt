/*
 * Room row in risk_events for one timestamped event and its upload flag.
 */
package app.database.entity

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

/**
 * 风险告警本地存储实体。
 */
@Entity(tableName = "risk_events")
data class RiskEventEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val ts: Long,
    val type: String,
    val extra: String,
    val uploaded: Boolean = false // 标记是否已成功同步上传
) {
    @Ignore
    constructor(ts: Long, type: String, extra: String) : this(
        id = 0,
        ts = ts,
        type = type,
        extra = extra,
        uploaded = false
    )
}
