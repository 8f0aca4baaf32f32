package com.garroro.app.domain.model

/**
 * Protection of a packed app. The wire form is stored in installed_apps.protectionLevel, the
 * manifest and the "protection_level" preference.
 */
enum class ProtectionLevel(private val wire: String) {
    STANDARD("standard"),
    HIGH("high"),
    MAX("max");

    fun toWire(): String = wire

    companion object {
        /** A null or unknown wire value reads as STANDARD. */
        fun fromWire(value: String?): ProtectionLevel =
            entries.firstOrNull { it.wire.equals(value?.trim(), ignoreCase = true) } ?: STANDARD
    }
}
