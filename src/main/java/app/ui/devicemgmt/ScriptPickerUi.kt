/*
 * Shows a popup for choosing a script, anchored at the bottom and laid over a transparent
 * full-screen layer that closes it when tapped. ScriptPicker lays out the card and hands each
 * option to RecentScriptRow, which highlights the row whose id equals selectedScriptId.
 * Visibility, selection and the results of picking or managing all pass through the caller's
 * parameters and callbacks. The caller must therefore change visible for the popup to close.
 */
package app.ui.devicemgmt

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import app.ui.screen.ScriptPickOption
import app.ui.workspace.LogColors

object ScriptPickerUi {
    @Composable
    fun ScriptPicker(
        visible: Boolean,
        recentScripts: List<ScriptPickOption>,
        selectedScriptId: String,
        onDismiss: () -> Unit,
        onPick: (String) -> Unit,
        onManageLibrary: () -> Unit,
        bottomPadding: Int = 52,
        modifier: Modifier = Modifier,
    ) {
        // Nothing is composed while the picker is hidden. Its remembered interaction source and
        // list scroll position are therefore dropped, and the list starts at the top each time the
        // picker reopens.
        if (!visible) return
        // zIndex orders this box only against its siblings in the caller's layout. A value of 38
        // puts it above siblings with a lower or default z-index.
        Box(
            modifier =
                modifier
                    .fillMaxSize()
                    .zIndex(38f),
        ) {
            // Full-screen scrim that dismisses the picker without a ripple.
            val interactionSource = remember { MutableInteractionSource() }
            // The scrim is declared before the card, so the card is stacked above it, because Box
            // draws later children on top of earlier ones.
            Box(
                modifier =
                    Modifier
                        .fillMaxSize()
                        .clickable(
                            interactionSource = interactionSource,
                            indication = null,
                            onClick = onDismiss,
                        ),
            )
            // navigationBarsPadding comes before the fixed padding, so bottomPadding is added on
            // top of the system bar inset. For example, the default 52 plus a 24 dp inset places
            // the card 76 dp above the screen bottom.
            Column(
                modifier =
                    Modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth()
                        .navigationBarsPadding()
                        .padding(start = 14.dp, end = 14.dp, bottom = bottomPadding.dp),
            ) {
                // The shadow comes before clip so the clip does not cut it off. The clip comes
                // before background so the fill gets the 14 dp rounded corners, and the border
                // reuses the same shape to trace that edge.
                Column(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .shadow(
                                8.dp,
                                RoundedCornerShape(14.dp),
                                ambientColor = Color.Black.copy(alpha = 0.08f),
                            )
                            .clip(RoundedCornerShape(14.dp))
                            .background(LogColors.colorTone7)
                            .border(1.dp, LogColors.colorTone6, RoundedCornerShape(14.dp)),
                ) {
                    Text(
                        text = "最近使用",
                        modifier = Modifier.padding(horizontal = 14.dp, vertical = 8.dp),
                        color = LogColors.colorTone2,
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Bold,
                        letterSpacing = 0.5.sp,
                    )
                    // The list grows with its rows up to 280 dp and scrolls after that. With no
                    // scripts it collapses to zero height, while the header and the manage row
                    // stay visible.
                    Column(
                        modifier =
                            Modifier
                                .fillMaxWidth()
                                .heightIn(max = 280.dp)
                                .verticalScroll(rememberScrollState()),
                    ) {
                        // A row is highlighted only when its id equals selectedScriptId exactly.
                        // With no match nothing is highlighted, and repeated ids would all be
                        // highlighted. Picking reports only the id and does not call onDismiss.
                        for (option in recentScripts) {
                            RecentScriptRow(
                                option = option,
                                selected = option.id == selectedScriptId,
                                onClick = { onPick(option.id) },
                            )
                        }
                    }
                    HorizontalDivider(color = Color.Black.copy(alpha = 0.06f))
                    // The manage row sits outside the scrolling list, so it stays visible however
                    // many scripts there are. Its clickable comes before padding, so the padded
                    // area also responds to taps.
                    Row(
                        modifier =
                            Modifier
                                .fillMaxWidth()
                                .clickable(onClick = onManageLibrary)
                                .padding(horizontal = 14.dp, vertical = 10.dp),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Icon(
                            imageVector = Icons.Default.Settings,
                            contentDescription = null,
                            modifier = Modifier.size(14.dp),
                            tint = LogColors.colorTone1,
                        )
                        Text(
                            text = "管理脚本库...",
                            color = LogColors.colorTone1,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Medium,
                        )
                    }
                }
            }
        }
    }

    @JvmStatic
    @Composable
    fun RecentScriptRow(
        option: ScriptPickOption,
        selected: Boolean,
        onClick: () -> Unit,
    ) {
        // The highlight is applied before clickable, so the press ripple draws over it. Padding
        // follows clickable, so the whole padded row is the touch target.
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .then(if (selected) Modifier.background(LogColors.colorTone4) else Modifier)
                    .clickable(onClick = onClick)
                    .padding(horizontal = 14.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                imageVector = Icons.Default.PlayArrow,
                contentDescription = null,
                modifier = Modifier.size(14.dp),
                tint = LogColors.colorTone3,
            )
            // weight(1f) gives the label whatever width the icon and size text leave free. A long
            // label is cut to one line with an ellipsis, while sizeLabel stays at the right edge.
            Text(
                text = option.label,
                modifier = Modifier.weight(1f),
                color = if (selected) LogColors.colorTone1 else LogColors.colorTone5,
                fontSize = 12.sp,
                fontWeight = if (selected) FontWeight.Bold else FontWeight.Medium,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            Text(
                text = option.sizeLabel,
                color = LogColors.colorTone2,
                fontSize = 10.sp,
            )
        }
    }
}
