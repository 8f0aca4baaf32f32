/*
 * Wraps content in a Material theme picked from the stored theme mode: 0 follows the system dark
 * setting, 1 forces light and 2 forces dark. The mode is read once into remembered state and kept
 * current by a PreferenceChangeListener while the composable is composed. The chosen scheme also
 * sets whether StatusBarStyler styles the status bar for a dark theme.
 */
@file:JvmName("ThemeKt")

package app.theme

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView

private val DarkAppColors = darkColorScheme(
    primary = Color(0xFF6750A4),
    onPrimary = Color.White,
    secondary = Color(0xFF625B71),
    onSecondary = Color.White,
    tertiary = Color(0xFF7D5260),
    onTertiary = Color.White,
    background = Color(0xFF1C1B1F),
    onBackground = Color.White,
    surface = Color(0xFF1C1B1F),
    onSurface = Color.White
)

private val LightAppColors = lightColorScheme(
    primary = Color(0xFF6750A4),
    onPrimary = Color.White,
    secondary = Color(0xFF625B71),
    onSecondary = Color.White,
    tertiary = Color(0xFF7D5260),
    onTertiary = Color.White,
    background = Color(0xFFFFFBFE),
    onBackground = Color(0xFF1C1B1F),
    surface = Color(0xFFFFFBFE),
    onSurface = Color(0xFF1C1B1F)
)

/**
 * Material 主题。根据用户在“外观”设置中选择的配色设定主题：
 * - 跟随系统；
 * - 浅色；
 * - 深色。
 */
@Composable
fun AppTheme(
    content: @Composable () -> Unit
) {
    val context = LocalContext.current
    // Read only on first composition; later changes reach this state through the listener below,
    // and each write recomposes the theme.
    val themeModeState = remember {
        val prefs = context.applicationContext.getSharedPreferences("appearance_prefs", Context.MODE_PRIVATE)
        mutableIntStateOf(prefs.getInt("theme_mode", 0).coerceIn(0, 2))
    }

    // Follows changes of the stored theme mode while composed.
    DisposableEffect(context) {
        val prefs = context.applicationContext.getSharedPreferences("appearance_prefs", Context.MODE_PRIVATE)
        val prefsListener = PreferenceChangeListener(
            owner = context,
            target = themeModeState,
            kind = 0
        )
        prefs.registerOnSharedPreferenceChangeListener(prefsListener)
        // Runs when the composable leaves or the context changes, so an old listener stops writing
        // into the state.
        onDispose {
            prefs.unregisterOnSharedPreferenceChangeListener(prefsListener)
        }
    }

    // Example: a stored 0 with the system in dark mode gives DarkAppColors, and any value other
    // than 1 or 2 uses the system branch.
    val rawColorScheme: ColorScheme = when (themeModeState.intValue) {
        1 -> LightAppColors
        2 -> DarkAppColors
        else -> if (isSystemInDarkTheme()) {
            DarkAppColors
        } else {
            LightAppColors
        }
    }

    val colorScheme = rawColorScheme

    val view = LocalView.current
    if (!view.isInEditMode) {
        val activity = view.context.findActivity()
        if (activity != null) {
            // Compares references, so any scheme other than the LightAppColors object counts as
            // dark.
            val isDarkTheme = colorScheme !== LightAppColors
            // Keyed on activity, view and darkness, so a new styler is built only when one of them
            // changes; SideEffect runs it after each successful composition.
            val statusBarUpdater = remember(activity, view, isDarkTheme) {
                StatusBarStyler(activity, view, isDarkTheme)
            }
            SideEffect(statusBarUpdater)
        }
    }

    MaterialTheme(
        colorScheme = colorScheme,
        content = content
    )
}

// Walks the ContextWrapper chain up to the hosting Activity, if any.
private tailrec fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}
