/*
 * Renders one row of a workspace file list. It first picks an icon colour pair from the file type,
 * then lays out an optional selection checkbox, the tinted file icon, the name with an optional
 * entry badge, a size and age line, and a more button. Tap and long press both apply to the whole
 * row. In multi-select mode the checkbox is shown and the more button is hidden. Outside that
 * mode, the more button records its window bounds on each layout, so onMoreClick receives an
 * anchor rectangle, or null if no layout has happened yet.
 */
@file:JvmName("FileTypeItem")

package app.ui.workspace

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Description
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.screen.FileIconStyle
import app.ui.screen.WorkspaceFileItem

/**
 * The caller's modifier is the base of the row chain, so any sizing or padding it carries comes
 * before the row's own fill, background, click and padding.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun drawFileItem(
    item: WorkspaceFileItem,
    multiSelectMode: Boolean,
    selected: Boolean,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
    onMoreClick: (Rect?) -> Unit,
    modifier: Modifier,
) {
    // The type is lowercased before matching, so "PNG" and "png" get the same purple pair. Any
    // type not listed falls back to the same grey pair as "md".
    val iconStyle =
        when (item.type.lowercase()) {
            "js" -> FileIconStyle(Color(0xFFF59E0B), Color(0xFFFEF3C7))
            "json" -> FileIconStyle(Color(0xFF10B981), Color(0xFFD1FAE5))
            "md" -> FileIconStyle(Color(0xFF6B7280), Color(0xFFF3F4F6))
            "png", "jpg", "jpeg", "webp" -> FileIconStyle(Color(0xFF8B5CF6), Color(0xFFEDE9FE))
            "xml" -> FileIconStyle(Color(0xFF3B82F6), Color(0xFFDBEAFE))
            "css" -> FileIconStyle(Color(0xFF06B6D4), Color(0xFFCFFAFE))
            else -> FileIconStyle(Color(0xFF6B7280), Color(0xFFF3F4F6))
        }
    // Background and combinedClickable come before padding, so the selection tint and the touch
    // area both cover the 12dp by 10dp padding around the content.
    Row(
        modifier =
            modifier
                .fillMaxWidth()
                .background(
                    if (selected) {
                        // A selected row gets the tone colour at 8% alpha, light enough that the
                        // text stays readable. An unselected row stays transparent.
                        LogColors.colorTone1.copy(alpha = 0.08f)
                    } else {
                        Color.Transparent
                    },
                ).combinedClickable(
                    onLongClick = onLongClick,
                    onClick = onClick,
                ).padding(horizontal = 12.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The checkbox is shown only in multi-select mode. Outside that mode the row starts with
        // the file icon.
        if (multiSelectMode) {
            // Selection checkbox
            Box(
                modifier = Modifier
                    .size(22.dp)
                    .clip(RoundedCornerShape(6.dp))
                    .background(if (selected) LogColors.colorTone1 else Color.White)
                    .border(
                        2.dp,
                        if (selected) LogColors.colorTone1 else Color(0xFFD1D5DB),
                        RoundedCornerShape(6.dp),
                    ),
                contentAlignment = Alignment.Center,
            ) {
                // An unselected box is white with a grey 2dp border and no mark. A selected box is
                // filled and bordered in the tone colour and shows a white 14dp check.
                if (selected) {
                    Icon(
                        Icons.Default.Check,
                        contentDescription = null,
                        modifier = Modifier.size(14.dp),
                        tint = Color.White,
                    )
                }
            }
        }
        Box(
            modifier = Modifier.size(36.dp).clip(RoundedCornerShape(10.dp)).background(iconStyle.background),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                Icons.Default.Description,
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = iconStyle.color,
            )
        }
        // weight(1f) gives this column all the width left after the icons and buttons. A long name
        // is therefore cut to one line with an ellipsis instead of pushing the more button out of
        // the row.
        Column(modifier = Modifier.weight(1f)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = item.name,
                    color = LogColors.textPrimary,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Medium,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                // The entry badge reuses the file type's colour pair. A JSON entry script, for
                // example, gets green text on a pale green chip.
                if (item.isEntryScript) {
                    Text(
                        text = "入口",
                        modifier = Modifier
                            .padding(start = 6.dp)
                            .clip(RoundedCornerShape(4.dp))
                            .background(iconStyle.background)
                            .padding(horizontal = 5.dp, vertical = 1.dp),
                        color = iconStyle.color,
                        fontSize = 9.sp,
                        fontWeight = FontWeight.Medium,
                    )
                }
            }
            // Joins the two labels with a middle dot, for example "2 KB · 3m ago" if those are the
            // label values.
            Text(
                text = "${item.sizeLabel} · ${item.modifiedAgo}",
                modifier = Modifier.padding(top = 2.dp),
                color = LogColors.textSecondary,
                fontSize = 10.sp,
            )
        }
        if (!multiSelectMode) {
            // Bounds of the more button, handed to the click handler as the menu anchor
            val anchorBounds = remember { mutableStateOf<Rect?>(null) }
            IconButton(
                onClick = { onMoreClick(anchorBounds.value) },
                modifier = Modifier.size(30.dp).onGloballyPositioned { anchorBounds.value = it.boundsInWindow() },
            ) {
                Icon(Icons.Default.MoreVert, contentDescription = null)
            }
        }
    }
}
