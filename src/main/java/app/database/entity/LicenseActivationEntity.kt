package app.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The generated equals compares ByteArray fields by reference, so rows holding identical bytes are
 * not equal.
 */
@Entity(tableName = "license_activation")
data class LicenseActivationEntity(
    @PrimaryKey val packageId: String,
    val serverShareWrapped: ByteArray,
    val ticket: String,
    val wallClockMs: Long,
    val elapsedRealtimeMs: Long,
    val status: String,
    val updatedAt: Long,
    val chainId: String? = null,
    val lastTranscript: String? = null,
    val entitlementGrantWire: String? = null,
    val stepCursor: Int = 0,
    val openSessionKeyWrapped: ByteArray? = null,
    val pendingExecContext: String? = null
)
