/*
 * Draws a chat screen's top bar: a back button, a centered title, a model line and
 * thinking-strength pill built from an LlmConfig, and an overflow menu. Each tap goes straight to
 * a caller callback, and the open or closed state of the overflow menu is the only state kept
 * here. StatusChip is a menu row whose text and icon share one tint. ThinkingStrengthRow is the
 * small pill shown beside the model name.
 */
@file:JvmName("ModelSettingsHeader")

package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.Psychology
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.llm.LlmConfig

/**
 * moreEnabled controls the overflow button itself, and menuEnabled is passed down to the menu
 * content. onMenuAction receives whatever Int that content reports.
 */
@Composable
internal fun ModelSettingsHeader(
    title: String,
    config: LlmConfig,
    moreEnabled: Boolean,
    menuEnabled: Boolean,
    onBack: () -> Unit,
    onTitleClick: () -> Unit,
    onModelClick: () -> Unit,
    onThinkingClick: () -> Unit,
    onMenuAction: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    val colors = MaterialTheme.colorScheme
    // Because it is held with remember, the menu stays open across recompositions. It starts
    // closed again when the header re-enters the composition.
    val menuExpanded = remember { mutableStateOf(false) }
    Row(modifier.fillMaxWidth().padding(horizontal = 4.dp, vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
        IconButton(onBack, content = NavigationComposables.backButtonComposable)
        // Weight 1f gives this column all the width left by the back and overflow buttons, so long
        // titles and model names ellipsize instead of pushing those buttons off screen.
        Column(Modifier.weight(1f), horizontalAlignment = Alignment.CenterHorizontally) {
            Text(
                title,
                Modifier.clip(RoundedCornerShape(6.dp)).clickable(onClick = onTitleClick).padding(horizontal = 6.dp),
                color = colors.onBackground,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.SemiBold),
            )
            // This row and the provider text below both call onModelClick, which gives two tap
            // targets for the same action.
            Row(
                Modifier.clip(RoundedCornerShape(6.dp)).clickable(onClick = onModelClick).padding(horizontal = 6.dp, vertical = 1.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Box(Modifier.size(6.dp).clip(CircleShape).background(ColorPalette.indicatorColor))
                Spacer(Modifier.width(4.dp))
                // This label only tells whether a model group is in use, not which model. When
                // useGroup is true it shows the group label, and otherwise it shows the
                // single-model label.
                val modeLabel = if (config.useGroup) {
                    config.fallbackChain()
                    "Default Models"
                } else {
                    "单模型"
                }
                Text(modeLabel, color = ColorPalette.highlightColor, fontSize = 12.sp, maxLines = 1)
                Icon(Icons.Filled.ArrowDropDown, "选择模型", Modifier.size(14.dp), tint = ColorPalette.highlightColor)
            }
            Row(Modifier.padding(horizontal = 6.dp), verticalAlignment = Alignment.CenterVertically) {
                // The provider label and model id are joined as "provider · id". With fill = false
                // on the weight, the text shrinks and ellipsizes when space runs short, which
                // leaves room for the thinking pill after it.
                val option = config.toModelOption()
                Text(
                    "${option.providerLabel} · ${option.id}",
                    Modifier.weight(1f, fill = false).clickable(onClick = onModelClick),
                    color = ColorPalette.shadowColor,
                    fontSize = 11.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                // When a model has no thinking levels, no pill is drawn, so onThinkingClick cannot
                // be reached for that model.
                if (option.thinkingLevels.isNotEmpty()) {
                    Spacer(Modifier.width(4.dp))
                    // The stored thinkingLevel goes through the option's clampThinkingLevel before
                    // display, and the label shown is the one that call returns.
                    ThinkingStrengthRow(option.clampThinkingLevel(config.thinkingLevel).label, onThinkingClick)
                }
            }
        }
        Box {
            // With moreEnabled false the menu cannot be opened. The menu content gets menuExpanded
            // along with the action callback and menuEnabled.
            IconButton({ menuExpanded.value = true }, enabled = moreEnabled, content = NavigationComposables.moreButtonComposable)
            DropdownMenu(menuExpanded.value, { menuExpanded.value = false }) {
                ChatSessionMenuContent(onMenuAction, menuEnabled, menuExpanded)
            }
        }
    }
}

/**
 * Leaving color as Color.Unspecified lets the text fall back to its default content color, while
 * the icon uses the theme tint chosen below.
 */
@Composable
@JvmName("StatusChip")
internal fun StatusChip(
    text: String,
    icon: Painter,
    color: Color = Color.Unspecified,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    // An unspecified color falls back to the theme's icon tint.
    val iconTint = if (color == Color.Unspecified) MaterialTheme.colorScheme.onSurfaceVariant else color
    DropdownMenuItem(
        text = { Text(text, color = color) },
        onClick = onClick,
        leadingIcon = { Icon(icon, null, tint = iconTint) },
        enabled = enabled,
    )
}

/**
 * The accent color fills the pill at 12% alpha, and the full accent tints both the icon and the
 * label. The whole pill is one click target.
 */
@Composable
internal fun ThinkingStrengthRow(label: String, onClick: () -> Unit) {
    val color = ColorPalette.accentColor
    Row(
        Modifier.clip(CircleShape).background(color.copy(alpha = 0.12f)).clickable(onClick = onClick).padding(horizontal = 6.dp, vertical = 1.dp),
        horizontalArrangement = Arrangement.spacedBy(2.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(Icons.Filled.Psychology, "思考强度", Modifier.size(9.dp), tint = color)
        Text(label, color = color, fontSize = 9.sp, fontWeight = FontWeight.Medium)
    }
}
