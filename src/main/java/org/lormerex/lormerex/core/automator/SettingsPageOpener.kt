package org.lormerex.lormerex.core.automator

import android.content.Context
import app.ui.settings.SettingsActions

/** A system settings page opened from [context]; kind 13 is accessibility (the permission page's 无障碍). */
class SettingsPageOpener(private val context: Context, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            13 -> SettingsActions.openAccessibilitySettings(context)
            else -> throw IllegalArgumentException("unknown settings kind $kind")
        }
    }
}
