package app.theme

import android.app.Activity
import android.view.View
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.view.WindowInsetsControllerCompat

/**
 * Kotlin build of StatusBarStyler.java (whose Java calls need Compose's mangled Color names):
 * gives both system bars the bar colour and sets their icon style for the theme.
 */
class StatusBarStyler(
    private val activity: Activity,
    private val view: View,
    private val useDarkIcons: Boolean,
) : () -> Unit {
    override fun invoke() {
        val window = activity.window
        val barColor = Color.Transparent
        // Both the status bar and the navigation bar get the same color.
        window.statusBarColor = barColor.toArgb()
        window.navigationBarColor = barColor.toArgb()
        val insetsController = WindowInsetsControllerCompat(window, view)
        // The flag is negated, so when useDarkIcons is true the bars are set to non-light, and the
        // reverse when it is false.
        insetsController.isAppearanceLightStatusBars = !useDarkIcons
        insetsController.isAppearanceLightNavigationBars = !useDarkIcons
    }
}
