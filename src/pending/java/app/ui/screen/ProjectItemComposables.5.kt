package app.ui.screen

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Android
import androidx.compose.material.icons.filled.Folder
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import app.ui.display.ProjectDisplayMode
import com.garroro.app.domain.model.ProjectItemKind
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 项目缩略图：非工作空间项目且图片可解码时显示图片，否则显示类型图标。
 */
@Composable
fun ProjectThumbnail(kind: ProjectItemKind, thumbnailPath: String?, size: Dp) {
    // Decoding runs once per path and is cached across recompositions. A changed file at the same
    // path is not reloaded, and a null or blank path yields no thumbnail.
    val thumbnail = remember(thumbnailPath) {
        thumbnailPath?.takeIf { it.isNotBlank() }?.let { path ->
            runCatching {
                // Read only the bounds first to pick a sample size near 128 px.
                val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                // With inJustDecodeBounds set, this call fills only outWidth and outHeight. They
                // stay non-positive when the file cannot be read, which falls through to a sample
                // size of 1.
                BitmapFactory.decodeFile(path, bounds)
                val outWidth = bounds.outWidth
                val outHeight = bounds.outHeight
                val sampleSize = if (outWidth > 0 && outHeight > 0) {
                    val halfWidth = outWidth / 2
                    val halfHeight = outHeight / 2
                    var sample = 1
                    // Doubles while both halved sides still reach 128. For 1000x800, the halves
                    // are 500x400; sample 2 gives 250x200, both at least 128, so it doubles again.
                    // Sample 4 gives 125, so it stops at 4 and the decode is about 250x200.
                    while (halfWidth / sample >= 128 && halfHeight / sample >= 128) {
                        sample *= 2
                    }
                    sample.coerceAtLeast(1)
                } else {
                    1
                }
                // A null result from a file that cannot be decoded makes the thumbnail null, so
                // the kind icon is shown instead. Any thrown error is also turned into null by
                // getOrNull.
                val decoded = BitmapFactory.decodeFile(
                    path,
                    BitmapFactory.Options().apply { inSampleSize = sampleSize }
                ) ?: return@runCatching null
                // A bitmap already within 128x128 on both sides is kept at its decoded size.
                if (decoded.width <= 128 && decoded.height <= 128) {
                    return@runCatching decoded
                }
                // Scales to exactly 128x128 without keeping the aspect ratio, so 250x200 is
                // stretched to a square before ContentScale.Crop applies.
                val scaled = Bitmap.createScaledBitmap(decoded, 128, 128, true)
                // createScaledBitmap can hand back the same instance. The source is recycled only
                // when a new bitmap was made, so the returned one is never recycled.
                if (scaled != decoded) {
                    decoded.recycle()
                }
                scaled
            }.getOrNull()
        }
    }
    // A workspace always shows the folder icon, even when its thumbnail decoded.
    if (kind != ProjectItemKind.WORKSPACE && thumbnail != null) {
        Image(
            bitmap = thumbnail.asImageBitmap(),
            contentDescription = null,
            modifier = Modifier
                .size(size)
                .clip(RoundedCornerShape(size * 0.22f)),
            contentScale = ContentScale.Crop
        )
    } else {
        // Exhaustive over ProjectItemKind with no else branch, so a new kind fails to compile
        // until it gets an icon here.
        val icon = when (kind) {
            ProjectItemKind.WORKSPACE -> Icons.Default.Folder
            ProjectItemKind.OWN_APP, ProjectItemKind.RECEIVED_APP -> Icons.Default.Android
        }
        Icon(
            imageVector = icon,
            contentDescription = null,
            modifier = Modifier.size(size),
            tint = MaterialTheme.colorScheme.primary
        )
    }
}

/**
 * 项目列表中的矩形项目卡片。
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun showProjectCard(
    item: ConsoleProjectItem,
    modifier: Modifier,
    selected: Boolean,
    kind: ProjectItemKind,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
    onInfo: () -> Unit,
    onRename: () -> Unit,
    onDelete: () -> Unit,
    onInstall: () -> Unit,
    onShare: () -> Unit,
    onStop: () -> Unit,
) {
    // Formatted as month-day from epoch milliseconds. It is recomputed only when updatedAt
    // changes, so a locale change does not refresh it until then.
    val updated = remember(item.updatedAt) {
        SimpleDateFormat("MM-dd", Locale.getDefault()).format(Date(item.updatedAt))
    }
    Box(modifier = modifier) {
        val interactionSource = remember { MutableInteractionSource() }
        // With indication set to null, taps and long presses show no ripple.
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .combinedClickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onLongClick = onLongClick,
                    onClick = onClick
                ),
            shape = RoundedCornerShape(10.dp),
            color = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.45f)
        ) {
            Text(
                text = updated,
                fontSize = 7.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
        // Only app kinds get a badge. zIndex keeps it drawn above the card surface.
        if (kind == ProjectItemKind.OWN_APP || kind == ProjectItemKind.RECEIVED_APP) {
            KindBadge(
                kind,
                false,
                Modifier
                    .align(Alignment.TopStart)
                    .padding(6.dp)
                    .zIndex(1f)
            )
        }
        // Drawn last in the Box, so the menu sits over the card content.
        ProjectCardMenu(
            selected,
            kind,
            onInfo,
            onRename,
            onDelete,
            onInstall,
            onShare,
            onStop,
            item.isBusy,
            item.lastActionResult
        )
    }
}

/**
 * 项目卡片列表，卡片尺寸随显示模式与缩放比例变化。
 */
@Composable
fun ProjectItemList(
    items: List<ConsoleProjectItem>,
    displayMode: ProjectDisplayMode,
    scale: Float,
    selectedItem: ConsoleProjectItem?,
    onItemClick: (ConsoleProjectItem) -> Unit,
    onItemLongClick: (ConsoleProjectItem) -> Unit,
    onRename: () -> Unit,
    onDelete: () -> Unit,
    onInstall: () -> Unit,
    onShare: () -> Unit,
    onStop: () -> Unit,
    onInfo: (ConsoleProjectItem) -> Unit,
) {
    // Scale is clamped to 0.5 to 2.0 before sizing. LARGE at a scale of 3 gives 140 × 2.0 = 280 dp
    // wide, and at 0.3 gives 70 dp.
    val clampedScale = scale.coerceIn(0.5f, 2.0f)
    val cardWidth = (when (displayMode) {
        ProjectDisplayMode.LIST -> 200
        ProjectDisplayMode.MEDIUM -> 110
        ProjectDisplayMode.LARGE -> 140
        ProjectDisplayMode.SMALL -> 88
    } * clampedScale).dp
    val cardHeight = (when (displayMode) {
        ProjectDisplayMode.LIST -> 72
        ProjectDisplayMode.MEDIUM -> 96
        ProjectDisplayMode.LARGE -> 118
        ProjectDisplayMode.SMALL -> 80
    } * clampedScale).dp
    LazyColumn(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.background)
            .padding(vertical = 4.dp),
        contentPadding = PaddingValues(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // No key is given, so items are tracked by position. selected uses equality with
        // selectedItem.
        items(items) { item ->
            showProjectCard(
                item = item,
                modifier = Modifier
                    .width(cardWidth)
                    .height(cardHeight),
                selected = item == selectedItem,
                kind = item.kind,
                onClick = { onItemClick(item) },
                onLongClick = { onItemLongClick(item) },
                onInfo = { onInfo(item) },
                onRename = onRename,
                onDelete = onDelete,
                onInstall = onInstall,
                onShare = onShare,
                onStop = onStop
            )
        }
    }
}

/**
 * 「我的项目」分组标题栏：操作按钮、数量与展开/收起切换。
 */
@Composable
fun ProjectSectionHeader(
    count: Int,
    expanded: Boolean,
    onAdd: () -> Unit,
    onMenuClick: () -> Unit,
    onMenuPositioned: (LayoutCoordinates) -> Unit,
    onToggleExpanded: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.background)
            .padding(start = 16.dp, top = 4.dp, end = 12.dp, bottom = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = "我的项目",
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 17.sp,
            fontWeight = FontWeight.SemiBold
        )
        Spacer(Modifier.weight(1f))
        IconButton(onClick = onAdd, modifier = Modifier.size(36.dp)) {
            Icon(Icons.Default.Add, contentDescription = null)
        }
        IconButton(
            onClick = onMenuClick,
            modifier = Modifier
                .size(36.dp)
                .onGloballyPositioned(onMenuPositioned)
        ) {
            Icon(Icons.Default.MoreVert, contentDescription = null)
        }
        Text(
            text = "共 " + count + " 个",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            fontSize = 12.sp
        )
        Spacer(Modifier.width(8.dp))
        // The toggle has no press indication.
        val interactionSource = remember { MutableInteractionSource() }
        Text(
            text = if (expanded) "收起" else "展开",
            modifier = Modifier
                .clip(RoundedCornerShape(4.dp))
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = onToggleExpanded
                )
                .padding(horizontal = 4.dp, vertical = 2.dp),
            color = MaterialTheme.colorScheme.primary,
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium
        )
    }
}

/**
 * 重命名项目的对话框。
 */
@Composable
fun RenameProjectDialog(
    initialName: String,
    onDismiss: () -> Unit,
    onConfirm: (String) -> Unit,
) {
    // Keyed on initialName, so the text resets when a different name is passed in.
    val nameState = remember(initialName) { mutableStateOf(initialName) }
    // Confirm is enabled only for non-blank text that differs from initialName before trimming.
    // "abc " against "abc" is allowed and confirms "abc".
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(
                onClick = { onConfirm(nameState.value.trim()) },
                enabled = nameState.value.isNotBlank() && nameState.value != initialName
            ) {
                Text("确定")
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text("取消")
            }
        },
        title = { Text("重命名") },
        text = {
            OutlinedTextField(
                value = nameState.value,
                onValueChange = { nameState.value = it },
                singleLine = true
            )
        }
    )
}
