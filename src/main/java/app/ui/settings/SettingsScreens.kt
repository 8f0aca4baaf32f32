package app.ui.settings

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.DarkMode
import androidx.compose.material.icons.filled.LightMode
import androidx.compose.material.icons.filled.SettingsBrightness
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

/**
 * Theme picker with three modes: 0 follows the system, 1 is light, 2 is dark. The choice is kept
 * in "appearance_prefs" under "theme_mode".
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ThemeSettingsScreen(onBack: () -> Unit) {
    val context = LocalContext.current
    // Read once when the screen enters composition. coerceIn clamps stray stored values, so 5
    // reads as 2 and -1 reads as 0. Later changes made to the pref from elsewhere are not picked
    // up while this screen is shown.
    var themeMode by remember {
        val prefs = context.applicationContext.getSharedPreferences("appearance_prefs", Context.MODE_PRIVATE)
        mutableIntStateOf(prefs.getInt("theme_mode", 0).coerceIn(0, 2))
    }

    // System back runs the same onBack as the toolbar arrow.
    BackHandler(onBack = onBack)

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("外观") },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "返回")
                    }
                }
            )
        }
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .verticalScroll(rememberScrollState())
        ) {
            SettingsSection(title = "主题") {
                // The file and key names must match the ones read above, or the chosen mode won't
                // be shown when the screen is reopened.
                val prefs = context.applicationContext.getSharedPreferences("appearance_prefs", Context.MODE_PRIVATE)

                // The local state is set first so the check mark moves at once. apply() writes to
                // disk asynchronously. The stored number must equal the one compared in
                // isSelected.
                SettingItem(
                    icon = Icons.Default.SettingsBrightness,
                    title = "跟随系统",
                    isSelected = themeMode == 0,
                    showDivider = true,
                    onClick = {
                        themeMode = 0
                        prefs.edit().putInt("theme_mode", 0).apply()
                    }
                )

                SettingItem(
                    icon = Icons.Default.LightMode,
                    title = "浅色模式",
                    isSelected = themeMode == 1,
                    showDivider = true,
                    onClick = {
                        themeMode = 1
                        prefs.edit().putInt("theme_mode", 1).apply()
                    }
                )

                // The last row has no divider.
                SettingItem(
                    icon = Icons.Default.DarkMode,
                    title = "深色模式",
                    isSelected = themeMode == 2,
                    showDivider = false,
                    onClick = {
                        themeMode = 2
                        prefs.edit().putInt("theme_mode", 2).apply()
                    }
                )
            }
        }
    }
}

/**
 * One selectable row: a leading icon, a title that fills the remaining width, and a check only
 * when selected.
 */
@Composable
fun SettingItem(
    icon: ImageVector,
    title: String,
    isSelected: Boolean,
    showDivider: Boolean,
    onClick: () -> Unit
) {
    Column {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = onClick)
                .padding(horizontal = 16.dp, vertical = 14.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon is decorative because the title already names the row.
            Icon(
                imageVector = icon,
                contentDescription = null,
                modifier = Modifier.padding(end = 12.dp),
                tint = MaterialTheme.colorScheme.primary
            )
            Text(
                text = title,
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.bodyLarge
            )
            if (isSelected) {
                Icon(
                    imageVector = Icons.Default.Check,
                    contentDescription = "已选中",
                    tint = MaterialTheme.colorScheme.primary
                )
            }
        }
        // Divider starts after the leading icon
        if (showDivider) {
            // 52dp is 16 (row padding) + 24 (default icon size) + 12 (icon end padding).
            HorizontalDivider(
                modifier = Modifier.padding(start = 52.dp),
                color = MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.5f)
            )
        }
    }
}
