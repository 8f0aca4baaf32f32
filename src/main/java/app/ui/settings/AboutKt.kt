/*
 * Renders an about screen: a scaffold with a top bar, then a scrolling centered column with an
 * icon, the app name, a version line, a tagline and a grouped card titled "链接" whose content
 * SettingsItemsContent draws from the current context. The back handler and the top bar's
 * navigation icon both call the same onBack callback, so system back and the toolbar arrow leave
 * the screen the same way. openUrl starts a view intent for a URL string and swallows any failure.
 */
@file:JvmName("AboutKt")

package app.ui.settings

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AboutScreen(onBack: () -> Unit) {
    // While this screen is composed, system back is intercepted and sent to onBack instead of the
    // default handling.
    BackHandler(onBack = onBack)
    // The context is read once here, during composition, so the card's content lambda can pass it
    // on.
    val context = LocalContext.current
    Scaffold(
        topBar = {
            TopAppBar(
                title = { aboutTopBar() },
                navigationIcon = { backNavIcon(onBack) },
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
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(Modifier.height(24.dp))
            // The icon is decorative: with a null contentDescription, accessibility services skip
            // it.
            Icon(
                imageVector = Icons.Outlined.Info,
                contentDescription = null,
                modifier = Modifier.size(64.dp),
                tint = MaterialTheme.colorScheme.primary,
            )
            Spacer(Modifier.height(12.dp))
            Text(
                "智流 garroro",
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleLarge,
            )
            // The version text is a fixed string, so it must be updated by hand to match the
            // build.
            Text(
                text = "版本 1.0.2 (3)",
                modifier = Modifier.padding(top = 4.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
            )
            Text(
                "AI 生成代码 · 探索地图掌握业务逻辑",
                modifier = Modifier.padding(horizontal = 32.dp, vertical = 8.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodySmall,
            )
            Spacer(Modifier.height(16.dp))
            // The card's content lambda captures the context read above.
            SettingsGroupCard(
                title = "链接",
                content = { SettingsItemsContent(context) },
            )

            Spacer(Modifier.height(24.dp))
        }
    }
}

/**
 * Builds an ACTION_VIEW intent from the parsed URI and lets the system pick a handler.
 * FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an Activity, and starting an
 * activity from a non-Activity context without it throws.
 */
fun openUrl(
    context: Context,
    url: String,
) {
    // Any Throwable, including ActivityNotFoundException when no app handles the URI, is
    // swallowed, so the caller gets no signal that opening failed.
    try {
        context.startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse(url),
            ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
        )
    } catch (_: Throwable) {
        // 打开失败时忽略
    }
}
