/*
 * Room entity that keeps one license activation state row per packageId in license_activations,
 * with two byte-array columns.
 */
package app.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Fields after updatedAt default to null or 0, so a row can be built from its first seven values
 * alone.
 */
@Entity(tableName = "license_activations")
data class LicenseActivationEntity(
    @PrimaryKey @JvmField val packageId: String,
    @JvmField val serverShareWrapped: ByteArray,
    @JvmField val ticket: String,
    @JvmField val wallClockMs: Long,
    @JvmField val elapsedRealtimeMs: Long,
    @JvmField val status: String,
    @JvmField val updatedAt: Long,
    @JvmField val chainId: String? = null,
    @JvmField val lastTranscript: String? = null,
    @JvmField val entitlementGrantWire: String? = null,
    @JvmField val stepCursor: Int = 0,
    @JvmField val openSessionKeyWrapped: ByteArray? = null,
    @JvmField val pendingExecContext: String? = null
)
