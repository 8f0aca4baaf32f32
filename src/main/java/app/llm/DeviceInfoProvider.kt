package app.llm

import android.content.Context

/**
 * What an SMS login sends about this device: the context to read the app's version from, the
 * installation's identity the device fingerprint is derived from, and the device record itself.
 */
class DeviceInfoProvider(
    val context: Context,
    val deviceIdStore: DeviceIdentityProvider,
) {
    /** One device record; fields in the order of the login request's device block. */
    class DeviceInfo(
        val model: String,
        val brand: String,
        val manufacturer: String,
        val sdkInt: Int,
        val osRelease: String,
        val appVersion: String,
        val deviceFingerprint: String,
    )
}
