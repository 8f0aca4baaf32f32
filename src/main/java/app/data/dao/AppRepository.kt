package app.data.dao

import app.database.entity.InstalledAppEntity
import com.garroro.app.domain.model.AppRights
import kotlinx.coroutines.flow.Flow

/**
 * installed_apps access. Every method except observeSessions is a suspending call; observeSessions
 * returns a flow instead.
 */
interface AppRepository {
    suspend fun insert(entity: InstalledAppEntity)

    suspend fun deleteById(id: String)

    suspend fun getSessionTitle(key: String): InstalledAppEntity?

    fun observeSessions(): Flow<List<InstalledAppEntity>>

    suspend fun saveRights(rights: AppRights): Int

    suspend fun loadRights(rights: AppRights): List<InstalledAppEntity>

    suspend fun findBySharePolicyKey(sharePolicyKey: String): List<InstalledAppEntity>

    suspend fun updateSharing(
        id: String,
        allowBtShare: Boolean,
        allowLanShare: Boolean,
        updatedAt: Long,
        rights: AppRights,
    ): Int
}
