package app.llm

import android.content.Context
import java.security.MessageDigest
import java.util.UUID

/**
 * This installation's identity: a random tag made on first use and kept in private preferences,
 * sent as the hardware id, publisher device id and share-policy device id.
 */
class DeviceIdentityProvider(private val context: Context) {
    @get:JvmName("deviceTagValue")
    val deviceTag: String
        get() =
            synchronized(this) {
                val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                prefs.getString(KEY_TAG, null) ?: UUID.randomUUID().toString().replace("-", "").also {
                    prefs.edit().putString(KEY_TAG, it).apply()
                }
            }

    fun deviceId(): String = deviceTag

    fun getDeviceTag(): String = deviceTag

    fun publisherDeviceId(): String = deviceTag

    companion object {
        private const val PREFS = "zhiliu_device_identity"
        private const val KEY_TAG = "device_tag"

        /** Lowercase hex SHA-256 of the text (the login's device fingerprint). */
        fun fingerprint(input: String): String =
            MessageDigest.getInstance("SHA-256").digest(input.toByteArray(Charsets.UTF_8))
                .joinToString("") { "%02x".format(it) }
    }
}
