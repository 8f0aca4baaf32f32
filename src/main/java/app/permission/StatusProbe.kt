package app.permission

import android.content.Context
import android.provider.Settings

/** The overlay permission (draw over other apps), which the settings panel reads again on each resume. */
object StatusProbe {
    @JvmStatic
    fun hasPermission(context: Context): Boolean = Settings.canDrawOverlays(context)
}
