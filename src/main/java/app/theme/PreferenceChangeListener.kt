/*
 * Turns shared-preference changes into actions chosen by kind. Kind 0 copies the stored theme mode
 * into a Compose int state, and any other kind forwards the change to a lifecycle-callbacks owner
 * for an Activity.
 */
package app.theme

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import androidx.compose.runtime.MutableIntState
import org.lormerex.lormerex.AbstractLormeRexLifecycleCallbacks

class PreferenceChangeListener(
    private val owner: Any,
    private val target: Any,
    private val kind: Int
) : SharedPreferences.OnSharedPreferenceChangeListener {
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
        // The owner and target must have the types cast for the given kind, or the cast throws
        // ClassCastException.
        when (kind) {
            0 -> {
                // A null key means the preferences were cleared.
                if (key != null && key != "theme_mode") return
                val context = (owner as Context).applicationContext
                val prefs = context.getSharedPreferences("appearance_prefs", Context.MODE_PRIVATE)
                // Reads appearance_prefs rather than the passed preferences and clamps the value,
                // so a stored 5 becomes 2 (dark) and -1 becomes 0.
                val mode = prefs.getInt("theme_mode", 0).coerceIn(0, 2)
                (target as MutableIntState).intValue = mode
            }

            else -> {
                (owner as AbstractLormeRexLifecycleCallbacks).onPreferenceChanged(target as Activity, sharedPreferences, key)
            }
        }
    }
}
