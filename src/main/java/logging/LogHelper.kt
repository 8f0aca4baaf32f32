package logging

import android.util.Log

object LogHelper {
    /** Logs `prefix + message` as a warning under [tag]. */
    @JvmStatic
    fun logWithPrefix(prefix: String, message: String?, tag: String) {
        Log.w(tag, prefix + message)
    }
}
