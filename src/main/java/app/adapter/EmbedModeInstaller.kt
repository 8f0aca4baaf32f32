package app.adapter

import android.content.Context
import android.util.Log
import org.lormerex.lormerex.core.pref.Pref
import org.mozilla.javascript.Scriptable
import org.mozilla.javascript.ScriptableObject

object EmbedModeInstaller {

    @JvmStatic
    fun installEmbedMode(
        appContext: Context,
        subScope: Scriptable?,
    ) {
        // A failure here is only logged and doesn't stop the preference step below.
        runCatching {
            ScriptableObject.putProperty(subScope, "__zhiliuEmbedMode__", java.lang.Boolean.TRUE)
        }.onFailure { error ->
            Log.w("ProScreenCaptureCompat", "Failed to set __zhiliuEmbedMode__: ${error.message}")
        }
        ensureForegroundServicePref()
    }

    /**
     * Forces the foreground-service preference on, then reads it back for the log. Any failure is
     * logged and swallowed.
     */
    private fun ensureForegroundServicePref() {
        runCatching {
            // The methods are looked up by reflection and invoked with a null receiver, so they
            // must be static.
            val applyMethod = Pref::class.java.getMethod("putBoolean", String::class.java, Boolean::class.javaPrimitiveType)
            applyMethod.invoke(null, "key_foreground_service", true)
            val getMethod = Pref::class.java.getMethod("getBoolean", String::class.java, Boolean::class.javaPrimitiveType)
            // A non-Boolean or null result is logged as false.
            val curr = getMethod.invoke(null, "key_foreground_service", false) as? Boolean ?: false
            Log.i("ProScreenCaptureCompat", "foreground_service pref enabled=$curr")
        }.onFailure { error ->
            Log.w("ProScreenCaptureCompat", "ensureForegroundServicePref failed: ${error.message}")
        }
    }
}
