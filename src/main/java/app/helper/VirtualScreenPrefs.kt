package app.helper

import android.content.Context
import android.content.SharedPreferences

/**
 * The background screen's settings: flags (paired, usbMode, usbScriptWritten, connectPort) in
 * [prefs], and the helper's one-time tokens in [store].
 */
class VirtualScreenPrefs(context: Context) {
    val prefs: SharedPreferences = context.getSharedPreferences("virtual_screen", Context.MODE_PRIVATE)
    val store = NonceStore(context.getSharedPreferences("virtual_screen_nonces", Context.MODE_PRIVATE))

    fun edit(): SharedPreferences.Editor = prefs.edit()

    /** The helper tokens: "nonce.resume", "nonce.launch", "nonce.usb" and their expiries. */
    class NonceStore(private val shared: SharedPreferences) {
        val storage = this

        fun get(key: String): String? = shared.getString(key, null)

        fun put(key: String, value: String) = shared.edit().putString(key, value).apply()

        fun remove(key: String) = shared.edit().remove(key).apply()

        fun clock(): Long = System.currentTimeMillis()

        /** The token the USB start script handed the helper, while it has not expired. */
        fun currentNonce(): String? {
            val expires = get("nonce.usb.expires")?.toLongOrNull()
            if (expires != null && expires < clock()) return null
            return get("nonce.usb")
        }
    }
}
