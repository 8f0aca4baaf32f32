/*
 * Hosts the permission setup screen: a Scaffold with a back-arrow top bar and a LazyColumn whose
 * items come from PermissionListContent, plus the PermissionRow that the card uses for each
 * permission. SetupScreen only receives flags and callbacks and checks no permission itself. The
 * caller must re-read permission state and recompose after the user returns from system settings.
 * The system back gesture and the toolbar arrow both end in onBack.
 */
@file:JvmName("SetupScreenKt")

package app.ui.settings

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SetupScreen(
    overlayGranted: Boolean,
    accessibilityEnabled: Boolean,
    batteryExempt: Boolean,
    floatingBallRunning: Boolean,
    onBack: () -> Unit,
    onRequestOverlayPermission: () -> Unit,
    onOpenAccessibilitySettings: () -> Unit,
    onOpenBatteryExemptionSettings: () -> Unit,
    onStartFloatingBall: () -> Unit,
) {
    // System back presses go to onBack, so they take the same path as the toolbar arrow.
    BackHandler(onBack = onBack)
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("设置") },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                            contentDescription = null
                        )
                    }
                }
            )
        }
    ) { padding ->
        val content = remember(
            accessibilityEnabled,
            onOpenAccessibilitySettings,
            batteryExempt,
            onOpenBatteryExemptionSettings,
            overlayGranted,
            onRequestOverlayPermission,
            floatingBallRunning,
            onStartFloatingBall
        ) {
            // The remember call is keyed on every flag and callback, so the lambda is rebuilt
            // whenever any of them changes; a missing key would leave a stale flag or callback
            // captured in the list. A caller that passes new lambda instances on each
            // recomposition causes a rebuild every time.
            PermissionListContent(
                accessibilityEnabled = accessibilityEnabled,
                onOpenAccessibilitySettings = onOpenAccessibilitySettings,
                batteryExempt = batteryExempt,
                onOpenBatteryExemptionSettings = onOpenBatteryExemptionSettings,
                overlayGranted = overlayGranted,
                onRequestOverlayPermission = onRequestOverlayPermission,
                onStartFloatingBall = onStartFloatingBall,
                floatingBallRunning = floatingBallRunning
            )
        }
        // Scaffold's padding keeps the list below the top bar. contentPadding then adds 16dp
        // inside the list, and items are spaced 12dp apart.
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(padding),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            content = content
        )
    }
}

/**
 * Shows one permission line. The title and coloured subtitle sit on the left and take the spare
 * width. On the right is a settings button while enabled is false, or a check icon once it is
 * true.
 */
@Composable
fun PermissionRow(
    title: String,
    subtitle: String,
    enabled: Boolean,
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) lets a long subtitle wrap instead of pushing the button or icon off the row.
        Column(modifier = Modifier.weight(1f)) {
            Text(text = title, style = MaterialTheme.typography.bodyLarge)
            Text(
                text = subtitle,
                color = if (enabled) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodySmall
            )
        }
        // This is the only place onClick is wired, so a granted permission offers no way to reopen
        // its settings from this row.
        if (!enabled) {
            TextButton(onClick = onClick) { Text("去设置") }
        } else {
            Icon(
                imageVector = Icons.Default.CheckCircle,
                contentDescription = null,
                tint = MaterialTheme.colorScheme.primary
            )
        }
    }
}
