package app.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 数据库实体：脚本。
 */
@Entity(tableName = "scripts")
data class ScriptEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val name: String,
    val content: String,
    val description: String?,
    val createdAt: Long,
    val updatedAt: Long,
    val sourceSequenceId: Long? // 来源序列 ID（可为空）
)
