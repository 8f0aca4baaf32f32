package app.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.garroro.app.domain.model.AppRights

/**
 * 数据库实体：已安装的应用。
 */
@Entity(tableName = "installed_apps")
@TypeConverters(Converters::class)
data class InstalledAppEntity(
    @PrimaryKey val id: String,
    val name: String,
    val encryptedFileName: String,
    val mainScript: String,
    val uiMainScript: String?,
    val rights: AppRights,
    val iconPath: String?,
    val version: String, // 应用版本号
    val createdAt: Long,
    val updatedAt: Long,
    val protectionLevel: String?,
    val licenseMode: String?,
    val author: String?,
    val sharePolicyKey: String?,
    val allowBtShare: Boolean,
    val allowLanShare: Boolean
)
