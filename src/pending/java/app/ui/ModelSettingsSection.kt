/*
 * Draws the model settings block. It shows a title with an edit action, a clickable summary row
 * for the default model chain, and, when expanded, one row per model in the chain. The two
 * MutableState parameters are owned by the caller: the title sets the editor flag, and the toggle
 * flips the expansion flag that decides whether the model list is drawn. Tapping a listed model
 * only reports it through onSelectModel; no selection state is kept here.
 */
package app.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.llm.LlmConfig
import app.llm.ModelChain

@Composable
fun ModelSettingsSection(
  config: LlmConfig,
  chain: ModelChain,
  onOpen: () -> Unit,
  colors: ColorScheme,
  showEditor: MutableState<Boolean>,
  expanded: MutableState<Boolean>,
  onSelectModel: (String) -> Unit,
) {
  // The remembered lambda writes through the same MutableState object it captured, so it keeps
  // working across recompositions without being recreated.
  SectionTitle("编辑", remember { { showEditor.value = true } })

  val models = chain.models

  Row(
    Modifier
      .fillMaxWidth()
      .clickable { onOpen() }
      .padding(horizontal = 16.dp, vertical = 12.dp),
    verticalAlignment = Alignment.CenterVertically,
  ) {
    StatusDot(config.useGroup)
    Spacer(Modifier.width(10.dp))
    Icon(Q.a0_2.a(), null, Modifier.size(18.dp), tint = AccentColor)
    Spacer(Modifier.width(10.dp))

    Column(Modifier.weight(1f)) {
      Row(verticalAlignment = Alignment.CenterVertically) {
        Text(
          text = "Default Models",
          fontSize = 15.sp,
          fontWeight = U0.l_2.u,
        )
        Spacer(Modifier.width(6.dp))

        Text(
          text = "\u2299 FB",
          color = colors.onSurfaceVariant,
          fontSize = 10.sp,
        )
      }

      // Shows the first model in the chain as the current default, or an em dash when the chain is
      // empty.
      Text(
        text = "\u2192 " + (models.firstOrNull() ?: "\u2014"),
        color = colors.onSurfaceVariant,
        fontSize = 12.sp,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
      )
    }

    Tag("默认", AccentColor)

    Spacer(Modifier.width(6.dp))

    // The flip reads expanded.value when it runs, not when it was remembered, so each tap toggles
    // the current value correctly.
    ExpandToggle(expanded.value, remember { { expanded.value = !expanded.value } })
  }

  if (expanded.value) {
    for (model in models) {
      Row(
        modifier = Modifier
          .fillMaxWidth()
          .clickable { onSelectModel(model) }
          .padding(start = 60.dp, top = 8.dp, end = 16.dp, bottom = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
      ) {
        Text(model, Modifier.weight(1f), fontSize = 13.sp)
        // The active tag needs both group mode on and an exact name match, so with group mode off
        // no row is tagged, and a model listed twice is tagged on every matching row.
        if (config.useGroup && config.model == model) {
          Tag("活跃", ActiveColor)
        }
      }
    }
  }
}
