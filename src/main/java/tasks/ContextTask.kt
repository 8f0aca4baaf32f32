package tasks

import android.content.Context
import app.ui.settings.SettingsActions

/** A system settings page opened from [context]; kind 14 is battery optimisation (the permission page's 允许后台). */
class ContextTask(private val context: Context, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            14 -> SettingsActions.openBatteryOptimizationSettings(context)
            else -> throw IllegalArgumentException("unknown settings kind $kind")
        }
    }
}
