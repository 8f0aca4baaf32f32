/*
 * Builds the settings hub screen: a scaffold with back navigation, an optional banner for the
 * first missing prerequisite, and two grouped cards that forward taps to the navigation callbacks
 * passed in. The permission flags come from the caller. This screen only derives the banner issue
 * and the allReady flag from them. The banner's action opens the matching system settings page
 * through SettingsActions.
 */
@file:JvmName("SettingsNavHostKt")

package app.ui.settings

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SettingsNavHost(
    accessibilityEnabled: Boolean,
    backgroundExempted: Boolean,
    tokenSummary: String,
    onBack: () -> Unit,
    onOpenModel: () -> Unit,
    onOpenWorkStyle: () -> Unit,
    onOpenUsage: () -> Unit,
    onOpenPermissions: () -> Unit,
    onOpenAppearance: () -> Unit,
    onOpenAbout: () -> Unit,
) {
    val context = LocalContext.current
    BackHandler(onBack = onBack)
    // The first missing prerequisite, or null when everything is set up
    val issue =
        if (!accessibilityEnabled) {
            // Accessibility is checked first, so when both flags are false the banner shows only
            // AccessibilityOff. The background issue appears once accessibility is on.
            PermissionIssue.AccessibilityOff
        } else if (!backgroundExempted) {
            PermissionIssue.BackgroundNotExempted
        } else {
            null
        }
    // This is true exactly when issue is null.
    val allReady = accessibilityEnabled && backgroundExempted

    Scaffold(
        topBar = {
            TopAppBar(
                title = { SettingsScreenTitleKt() },
                navigationIcon = { SettingsScreenBackIconKt(onBack) },
            )
        },
    ) { padding ->
        Column(
            modifier =
                Modifier
                    .fillMaxSize()
                    .padding(padding)
                    .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            if (issue != null) {
                // Here issue is smart-cast to non-null, and the when has no else branch. A new
                // PermissionIssue case must therefore add its own title and message pair here, or
                // this expression won't compile.
                val (cardTitle, cardMessage) =
                    when (issue) {
                        PermissionIssue.AccessibilityOff -> "无障碍关着" to "打开后脚本自动化才能操控界面"
                        PermissionIssue.BackgroundNotExempted -> "后台限制开着" to "允许后台后脚本不易被系统节流打断"
                    }
                // The lambda is remembered with context and issue as keys. It is rebuilt only when
                // one of them changes, so the banner gets the same callback instance across
                // recompositions.
                val whyAction =
                    remember(context, issue) {
                        {
                            // The branch uses the issue captured when the lambda was remembered:
                            // accessibility settings for AccessibilityOff, battery optimization
                            // settings otherwise.
                            if (issue == PermissionIssue.AccessibilityOff) SettingsActions.openAccessibilitySettings(context) else SettingsActions.openBatteryOptimizationSettings(context)
                        }
                    }
                IssueBannerCard(cardTitle, cardMessage, null, whyAction, null)
            }

            // This gap is drawn whether or not the banner is shown.
            Spacer(Modifier.height(8.dp))

            // allReady and tokenSummary are passed through unchanged, alongside the model, work
            // style, usage and permissions callbacks.
            SettingsGroupCard(
                title = "基本",
                content = {
                    SettingsScreenContent(
                        onOpenModel = onOpenModel,
                        onOpenWorkStyle = onOpenWorkStyle,
                        tokenSummary = tokenSummary,
                        onOpenUsage = onOpenUsage,
                        onOpenPermissions = onOpenPermissions,
                        allReady = allReady,
                    )
                },
            )

            Spacer(Modifier.height(16.dp))

            // The second card holds only the appearance and about entries.
            SettingsGroupCard(
                title = "通用",
                content = {
                    AppearanceSectionContent(
                        onOpenAppearance = onOpenAppearance,
                        onOpenAbout = onOpenAbout,
                    )
                },
            )

            // Bottom padding so the last card doesn't sit flush against the end of the scroll
            // area.
            Spacer(Modifier.height(24.dp))
        }
    }
}
