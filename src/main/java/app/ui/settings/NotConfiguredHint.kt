/*
 * Renders a centered, full-size placeholder column: an icon, a title that embeds featureName, a
 * line pointing to the model settings, a full-width primary button that calls onConfigure, and an
 * optional secondary text button. The composable holds no state of its own. What each button does
 * comes entirely from the lambdas the caller passes in.
 */
package app.ui.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.SmartToy
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/** Placeholder shown when a feature needs a language model that has not been configured yet. */
@Composable
fun NotConfiguredHint(
      onConfigure: () -> Unit,
      modifier: Modifier = Modifier,
      featureName: String,
      onSecondaryAction: (() -> Unit)?,
    ) {
  // The caller's modifier is applied first, so fillMaxSize and the 32dp horizontal padding are
  // chained after whatever it already sets.
  Column(
    modifier = modifier.fillMaxSize().padding(horizontal = 32.dp),
    verticalArrangement = Arrangement.Center,
    horizontalAlignment = Alignment.CenterHorizontally,
  ) {
    Icon(
      Icons.Outlined.SmartToy,
      contentDescription = null,
      modifier = Modifier.size(56.dp),
      tint = MaterialTheme.colorScheme.primary,
    )
    Spacer(Modifier.height(16.dp))
    Text(
      text = "未配置大模型，${featureName} 无法使用",
      textAlign = TextAlign.Center,
      style = MaterialTheme.typography.titleMedium,
    )
    Spacer(Modifier.height(8.dp))
    Text(
      text = "请先在「设置 → 模型」中填写 API Key，再回来使用。",
      color = MaterialTheme.colorScheme.onSurfaceVariant,
      textAlign = TextAlign.Center,
      style = MaterialTheme.typography.bodyMedium,
    )
    Spacer(Modifier.height(24.dp))
    Button(onClick = onConfigure, modifier = Modifier.fillMaxWidth()) { Text("去配置") }
    // The secondary button and its spacer are added only when a callback is given. Passing null
    // drops both, leaving the primary button as the only action.
    if (onSecondaryAction != null) {
      Spacer(Modifier.height(8.dp))
      TextButton(onClick = onSecondaryAction) { Text("返回") }
    }
  }
}
