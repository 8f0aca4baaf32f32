package app.permission

import android.content.Context
import android.provider.Settings

/** Permission checks of the onboarding screens. */
object PermissionUtils {
    /** Whether one of this app's accessibility services is among the enabled ones. */
    fun isAccessibilityServiceEnabled(context: Context): Boolean {
        val enabled = Settings.Secure.getString(context.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES)
            ?: return false
        return enabled.split(':').any { it.startsWith(context.packageName + "/") }
    }
}
