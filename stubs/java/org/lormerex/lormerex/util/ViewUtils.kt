// Stand-in for the legacy JavaScript runtime's object org.lormerex.lormerex.util.ViewUtils (the
// runtime is not in the tree): the runtime's night-mode settings, applied through AppCompat, and
// its toasts.
package org.lormerex.lormerex.util

import android.content.Context
import android.widget.Toast
import androidx.appcompat.app.AppCompatDelegate
import org.lormerex.lormerex.AbstractLormeRexLifecycleCallbacks
import org.lormerex.lormerex.core.pref.Pref

object ViewUtils {
    const val KEY_AUTO_NIGHT_MODE = "key_auto_night_mode_enabled"

    enum class MODE(val appCompatMode: Int) {
        FOLLOW(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM),
        NIGHT(AppCompatDelegate.MODE_NIGHT_YES),
        DAY(AppCompatDelegate.MODE_NIGHT_NO),
        NULL(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED),
    }

    fun isAutoNightModeEnabled(): Boolean = Pref.getBoolean(KEY_AUTO_NIGHT_MODE, false)

    fun isNightModeEnabled(): Boolean = Pref.getBoolean(AbstractLormeRexLifecycleCallbacks.KEY_NIGHT_MODE, false)

    fun setDefaultNightMode(mode: MODE) {
        AppCompatDelegate.setDefaultNightMode(mode.appCompatMode)
    }

    @JvmStatic
    fun showToast(context: Context, message: CharSequence?) = showToast(context, message, false)

    @JvmStatic
    fun showToast(context: Context, message: CharSequence?, isLong: Boolean) {
        Toast.makeText(context, message, if (isLong) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun showToast(context: Context, resId: Int) = showToast(context, resId, false)

    @JvmStatic
    fun showToast(context: Context, resId: Int, isLong: Boolean) = showToast(context, context.getText(resId), isLong)

    class AutoNightMode {
        companion object {
            /** Following the system needs Android 10; below it the auto setting is turned off. */
            fun dysfunctionIfNeeded() {
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q && isAutoNightModeEnabled()) {
                    Pref.putBoolean(KEY_AUTO_NIGHT_MODE, false)
                }
            }
        }
    }
}
