// Stand-in for the legacy JavaScript runtime's Room database
// org.lormerex.lormerex.apkbuilder.keystore.KeyStoreDatabase, its DAO KeyStoreDao and the generated
// KeyStoreDao_Impl (the runtime is not in the tree): APK-signing keystores; KeyStoreDatabase_Impl
// builds it. The tree calls no query of the DAO, so it has none.
package org.lormerex.lormerex.apkbuilder.keystore

import androidx.room.RoomDatabase
import kotlin.reflect.KClass

abstract class KeyStoreDatabase : RoomDatabase() {
    abstract fun keyStoreDao(): KeyStoreDao
}

interface KeyStoreDao

class KeyStoreDao_Impl(
    @Suppress("unused") private val __db: RoomDatabase,
) : KeyStoreDao {
    companion object {
        val requiredConverters: List<KClass<*>> = emptyList()
    }
}
