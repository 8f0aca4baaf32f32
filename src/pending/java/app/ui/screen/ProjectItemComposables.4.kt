package app.ui.screen

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import com.garroro.app.domain.model.ProjectItemKind
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

private val BrandColor = Color(0xFF7C3AED)

@Composable
fun StageList(
    items: List<ConsoleProjectItem>,
    currentIndex: F.b_2,
    progress: Float,
    liftPx: Dp,
    dragProgress: Float,
    modifier: Modifier
) {
    // Clamping keeps an out-of-range progress from pushing alpha below 0 or above 1, or scale
    // outside 0.2..1.
    val clampedProgress = progress.coerceIn(0f, 1f)
    val itemAlpha = (1f - clampedProgress).coerceIn(0f, 1f)
    // Scale falls linearly from 1 at progress 0 to 0.2 at progress 1. For example, progress 0.5
    // gives scale 0.6 and alpha 0.5.
    val itemScale = 1f - clampedProgress.coerceIn(0f, 1f) * 0.8f

    Box(modifier = modifier.background(MaterialTheme.colorScheme.background)) {
        TopDecoration(dragProgress, itemScale, Modifier.align(Alignment.TopCenter))
        ProjectItemRow(
            items,
            currentIndex,
            false,
            Modifier
                .fillMaxWidth()
                .align(Alignment.TopCenter)
                .padding(top = liftPx)
                .height(StageListHeight)
                .graphicsLayer { alpha = itemAlpha }
        )
    }
}

@Composable
private fun KindBadge(kind: ProjectItemKind, controlsEnabled: Boolean, modifier: Modifier) {
    // This when is exhaustive over ProjectItemKind, so a new kind will not compile until it gets a
    // badge or an early return.
    val (label, containerColor, contentColor) = when (kind) {
        // Plain projects carry no badge.
        ProjectItemKind.PROJECT -> return
        ProjectItemKind.OWN_APP -> Triple("总指挥官", BrandColor, Color.White)
        ProjectItemKind.RECEIVED_APP -> Triple("探索者", Color(0xFF0891B2), Color.White)
    }
    Text(
        text = label,
        modifier = modifier
            .clip(RoundedCornerShape(4.dp))
            .background(containerColor)
            .padding(horizontal = if (controlsEnabled) 4.dp else 5.dp, vertical = if (controlsEnabled) 1.dp else 2.dp),
        color = contentColor,
        fontSize = if (controlsEnabled) 8.sp else 9.sp,
        fontWeight = FontWeight.Bold,
        maxLines = 1
    )
}

@Composable
private fun UpgradeStickyIndicators(
    upgradeCollapse: Float,
    createSticky: Float,
    upgradeCircleSize: Dp,
    createButtonWidth: (Float),
    createButtonHeight: (Float),
    onUpgradeClick: () -> Unit,
    onCreateStickyClick: () -> Unit,
    onLogClick: () -> Unit,
    modifier: Modifier
) {
    val upgradeProgressValue = animateFloatAsState(
        targetValue = upgradeCollapse.coerceIn(0f, 1f),
        animationSpec = spring(dampingRatio = 1f, stiffness = 10000f),
        label = "upgradeCollapse"
    )
    val createStickyValue = animateFloatAsState(
        targetValue = createSticky.coerceIn(0f, 1f),
        animationSpec = spring(dampingRatio = 1f, stiffness = 10000f),
        label = "stickyCreate"
    )
    // The upgrade layer appears only once the animated collapse is nearly at 1. This spring has
    // damping 1, so it settles without overshoot and never rises above its target, which makes
    // 0.98 the practical "fully collapsed" point.
    val canUpgrade = upgradeProgressValue.value >= 0.98f
    val backgroundColor = MaterialTheme.colorScheme.background

    Box(
        modifier = modifier.clipToBounds()
    ) {
        if (canUpgrade) {
            // The background is painted only in the upgrade state, and the clipped box keeps it
            // within its own bounds.
            Box(modifier = Modifier.matchParentSize().background(backgroundColor))
            TopDecoration(createButtonWidth, createButtonHeight, Modifier.align(Alignment.TopCenter))
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = upgradeCircleSize)
                .height(ActionRowHeight)
                .padding(start = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            UpgradeBanner(upgradeProgressValue.value, onUpgradeClick)
            // The button leaves composition at or below 0.01, so a nearly finished animation does
            // not keep an invisible button in the row.
            if (createStickyValue.value > 0.01f) {
                StartCreatingButton(createStickyValue.value, onCreateStickyClick)
            }
            LogButton(onLogClick)
        }
    }
}

@Composable
private fun ProjectItemCard(
    item: ConsoleProjectItem,
    modifier: Modifier,
    gestureImmersive: Boolean,
    hasOptions: Boolean,
    kind: ProjectItemKind,
    onOpen: () -> Unit,
    onLongPress: () -> Unit,
    onDismissMenu: () -> Unit,
    onRename: () -> Unit,
    onDelete: () -> Unit,
    onMessage: () -> Unit,
    onShare: () -> Unit,
    onShareAck: () -> Unit,
) {
    // The date string is rebuilt only when updatedAt changes. The value is read as epoch
    // milliseconds, which is what Date expects.
    val dateStr = remember(item.updatedAt) {
        SimpleDateFormat("MM-dd", Locale.getDefault()).format(Date(item.updatedAt))
    }
    Box(modifier = modifier) {
        val interactionSource = remember { MutableInteractionSource() }
        Surface(
            modifier = Modifier
                .fillMaxSize()
                .combinedClickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onLongClick = onLongPress,
                    onClick = onOpen
                ),
            shape = RoundedCornerShape(12.dp),
            color = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.5f)
        ) {
            Text(text = dateStr)
        }
        // The badge is drawn after the Surface with zIndex 1, so it sits above the card. This
        // guard matches KindBadge returning early for PROJECT.
        if (kind == ProjectItemKind.OWN_APP || kind == ProjectItemKind.RECEIVED_APP) {
            KindBadge(
                kind = kind,
                controlsEnabled = gestureImmersive,
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(4.dp)
                    .zIndex(1f)
            )
        }
        // Menu visibility follows hasOptions alone. A dismiss only calls onDismissMenu, so the
        // menu closes only when the caller clears hasOptions.
        ProjectItemMenu(
            expanded = hasOptions,
            kind = kind,
            onDismissRequest = onDismissMenu,
            onRename = onRename,
            onDelete = onDelete,
            onMessage = onMessage,
            onShare = onShare,
            onShareAck = onShareAck,
            isShared = item.isShared,
            isAcknowledged = item.isAcknowledged
        )
    }
}

@Composable
private fun ProjectItemMenu(
    expanded: Boolean,
    kind: ProjectItemKind,
    onDismissRequest: () -> Unit,
    onRename: () -> Unit,
    onDelete: () -> Unit,
    onMessage: () -> Unit,
    onShare: () -> Unit,
    onShareAck: () -> Unit,
    isShared: Boolean,
    isAcknowledged: Boolean
) {
    DropdownMenu(expanded = expanded, onDismissRequest = onDismissRequest) {
        ProjectMenuContent(
            kind = kind,
            onRename = onRename,
            onDelete = onDelete,
            onMessage = onMessage,
            onShare = onShare,
            onShareAck = onShareAck,
            isShared = isShared,
            isAcknowledged = isAcknowledged
        )
    }
}
