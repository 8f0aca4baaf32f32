package core

import android.content.Context
import android.content.SharedPreferences

/**
 * App-wide settings held in the app's default preferences file.
 */
class AppSettings(context: Context) {
    val prefs: SharedPreferences =
        context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
}
