package app.llm

import android.content.Context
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

    private companion object {
        const val PREFS = "zhiliu_device_identity"
        const val KEY_TAG = "device_tag"
    }
}
