/*
 * Shared Compose building blocks for the script workspace: a divider, a clickable icon row,
 * confirm and exit dialogs, an app picker, a popup action menu and text-entry dialogs. Each public
 * dialog takes a visible flag and returns before composing anything when it is false, so the
 * caller owns the show/hide state and must clear it in its own callbacks. The confirm and exit
 * dialogs both route through showActionDialog, and the new-file and rename dialogs both route
 * through showTextInputDialog. Only the new-file and rename dialogs hold their own state, which is
 * the text being typed.
 */
@file:JvmName("ScriptDialogs")

package app.ui.workspace

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupPositionProvider
import androidx.compose.ui.window.PopupProperties
import kotlin.math.roundToInt

@Composable
fun showProgress() {
    // Draws a thin line at 6% black; despite the function name, it shows no progress value.
    HorizontalDivider(color = Color.Black.copy(alpha = 0.06f))
}

/** 可点击行：左图标 + 文本；[active] 时图标与文本使用高亮色。 */
@Composable
fun showLabeledRow(
    label: String,
    icon: ImageVector,
    onClick: () -> Unit,
    active: Boolean = false
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 14.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = androidx.compose.ui.Alignment.CenterVertically
    ) {
        // The tint and the label color both depend on active, so a highlighted row changes its
        // icon and its text together.
        Icon(icon, null, Modifier.size(16.dp), if (active) AppColors.highlight else AppColors.normal)
        Text(
            text = label,
            color = if (active) AppColors.highlight else AppColors.normal,
            fontSize = 13.sp
        )
    }
}

/** 确认删除对话框。 */
@Composable
fun showConfirmDialog(
    visible: Boolean,
    title: String,
    message: String,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit
) {
    // Returning early means no dialog is in the composition while hidden; onDismiss only asks the
    // caller to turn visible off.
    if (!visible) {
        return
    }

    // Always uses the delete icon, the danger color and a bold fixed action label; only the title
    // and message come from the caller.
    showActionDialog(
        title = title,
        message = message,
        icon = ScriptDialogDefaults.deleteIcon,
        color = AppColors.danger,
        actionText = "删除",
        actionBold = true,
        onDismiss = onDismiss,
        onConfirm = onConfirm
    )
}

/** 「即将退出」对话框。 */
@Composable
fun showExitDialog(
    visible: Boolean,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit
) {
    if (!visible) {
        return
    }

    showActionDialog(
        title = "即将退出",
        message = "退出后将停止当前项目的运行，是否确定？",
        icon = ScriptDialogDefaults.exitIcon,
        color = AppColors.warning,
        actionText = "确定退出",
        actionBold = true,
        onDismiss = onDismiss,
        onConfirm = onConfirm
    )
}

/** 目标应用选择列表。列表为空时给出提示。 */
@Composable
fun showAppPicker(
    visible: Boolean,
    list: List<String>,
    onDismiss: () -> Unit,
    onPick: (String) -> Unit
) {
    if (!visible) {
        return
    }
    // The only button is a close button wired to onDismiss; picking an item calls onPick alone, so
    // the caller must also hide the picker.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onDismiss, content = ScriptDialogDefaults.pickerCloseLabel)
        },
        title = ScriptDialogDefaults.pickerTitle,
        text = {
            Column(Modifier) {
                // An empty list shows only a hint and has no selectable rows, so onPick can never
                // fire in that case.
                if (list.isEmpty()) {
                    Text(
                        text = "还没有目标应用。请先在「探索地图」添加目标应用，再回来存入脚本。",
                        fontSize = 14.sp
                    )
                } else {
                    Text(
                        text = "选择脚本归属的目标应用：",
                        fontSize = 14.sp
                    )
                    for (str in list) {
                        // Each row passes its own string to onPick; duplicate strings give
                        // separate rows that report the same value.
                        Text(
                            text = str,
                            modifier = Modifier.fillMaxWidth().clip(
                                RoundedCornerShape(8)
                            )
                                .clickable { onPick(str) }
                                .padding(vertical = 12.dp),
                            fontSize = 14.sp
                        )
                    }
                }
            }
        }
    )
}

/** 脚本操作菜单：以弹出层贴靠 [anchorBounds] 显示。 */
@Composable
fun showScriptMenu(
    visible: Boolean,
    anchorBounds: Rect?,
    canDeploy: Boolean,
    canImport: Boolean,
    onDismiss: () -> Unit,
    onEdit: () -> Unit,
    onRename: () -> Unit,
    onDeployToToolbar: () -> Unit,
    onImportToExplore: () -> Unit,
    onSetEntry: () -> Unit,
    onSchedule: () -> Unit,
    onSend: () -> Unit,
    onDelete: () -> Unit
) {
    // Without measured anchor bounds there is nowhere to place the menu, so nothing is shown, even
    // when visible is true.
    if (!visible || anchorBounds == null) {
        return
    }

    // The 4 dp gap is turned into whole pixels for the current density, for example 11 px at a
    // density of 2.75.
    val gapPx = with(LocalDensity.current) { 4.dp.roundToPx() }

    // The provider is rebuilt only when the anchor or the gap changes, and it captures
    // anchorBounds by value for later layout passes.
    val positionProvider = remember(anchorBounds, gapPx) {
        object : PopupPositionProvider {
            /**
             * The position comes from the captured anchorBounds, not from the IntRect parameter
             * Compose passes in; all values are window pixels.
             */
            override fun calculatePosition(
                anchorBoundsIgnored: IntRect,
                windowSize: IntSize,
                layoutDirection: LayoutDirection,
                popupContentSize: IntSize
            ): IntOffset {
                anchorBounds.left.roundToInt()
                val top = anchorBounds.top.roundToInt()
                val right = anchorBounds.right.roundToInt()
                val bottom = anchorBounds.bottom.roundToInt()
                // The menu goes below the anchor only if the space under it fits the popup height
                // plus the gap: with a window height of 800, bottom 600, popup 250 and gap 4, 200
                // < 254, so it moves above.
                val popupHeight = popupContentSize.height
                // 锚点下方放得下时贴在下方，否则放到锚点上方（不超出窗口顶部）
                val y = if (windowSize.height - bottom >= popupHeight + gapPx) {
                    bottom + gapPx
                } else {
                    // Above the anchor, a top of 560 gives 560 - 250 - 4 = 306, while a top of 100
                    // gives -154, which is clamped to 0 so the popup may overlap the anchor.
                    val above = top - popupHeight - gapPx
                    if (above < 0) 0 else above
                }
                val popupWidth = popupContentSize.width
                // The right edge lines up with the anchor's right edge: with right 300, popup
                // width 200 and window width 360, x = 100 inside 0..160; right 120 gives -80,
                // clamped to 0, and a popup wider than the window makes maxX negative, so the
                // range collapses to 0.
                val maxX = windowSize.width - popupWidth
                // 右缘对齐锚点右缘，并限制在窗口内
                return IntOffset((right - popupWidth).coerceIn(0, if (maxX < 0) 0 else maxX), y)
            }
        }
    }

    // A focusable popup takes focus, so a back press or an outside tap ends in onDismiss.
    Popup(positionProvider, onDismiss, PopupProperties(focusable = true)) {
        WorkspaceGlassSurface(
            Modifier.padding(8.dp).widthIn(min = 168.dp),
            12.dp,
            true
        ) {
            // The arguments are positional, so their order must match ProjectMenuContent's
            // parameter list exactly; each flag sits just before the callback it goes with.
            ProjectMenuContent(
                onEdit,
                onRename,
                canDeploy,
                onDeployToToolbar,
                canImport,
                onImportToExplore,
                onSetEntry,
                onSchedule,
                onSend,
                onDelete
            )
        }
    }
}

/**
 * 确认弹框：图标 + 标题 + 正文 + 确认按钮（[actionText]，[onConfirm]）与取消按钮（[onDismiss]）。
 * 图标以 [color] 着色。
 */
@Composable
@JvmName("showAlertDialog")
fun showActionDialog(
    title: String,
    message: String,
    icon: @Composable (Color) -> Unit,
    color: Color,
    actionText: String,
    actionBold: Boolean,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit
) {
    // Both buttons only forward to callbacks; the dialog never closes itself, and an outside tap
    // or back press also calls onDismiss.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onConfirm) {
                Text(
                    text = actionText,
                    fontWeight = if (actionBold) FontWeight.SemiBold else null
                )
            }
        },
        dismissButton = {
            TextButton(onDismiss, content = ScriptDialogDefaults.cancelLabel)
        },
        icon = { icon(color) },
        title = {
            Text(text = title)
        },
        text = {
            Text(text = message)
        }
    )
}

/**
 * 单输入框对话框（[OutlinedTextField] 输入行）。
 *
 * @param value 输入框内容
 * @param onValueChange 内容变更
 * @param placeholder 占位提示
 * @param confirmText 确认按钮文案
 */
@Composable
fun showTextInputDialog(
    title: String,
    value: String,
    onValueChange: (String) -> Unit,
    placeholder: String,
    confirmText: String,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit
) {
    // The text is fully controlled: the field shows value and reports each edit through
    // onValueChange, so the caller must store the edits or typing has no effect.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onConfirm) {
                Text(text = confirmText)
            }
        },
        dismissButton = {
            TextButton(onDismiss, content = ScriptDialogDefaults.cancelLabel)
        },
        title = {
            Text(
                text = title,
                fontWeight = FontWeight.SemiBold
            )
        },
        text = {
            OutlinedTextField(
                value = value,
                onValueChange = onValueChange,
                modifier = Modifier.fillMaxWidth(),
                placeholder = {
                    Text(text = placeholder)
                },
                singleLine = true
            )
        }
    )
}

/** 新建文件对话框：输入文件名后由 [onConfirm] 创建。 */
@Composable
fun showNewFileDialog(
    visible: Boolean,
    initialName: String,
    onDismiss: () -> Unit,
    onConfirm: (String) -> Unit
) {
    if (!visible) {
        return
    }
    // The typed text survives recomposition but is reset when initialName changes, and because
    // hiding removes this state, each reopen starts again from initialName.
    val name = remember(initialName) { mutableStateOf(initialName, androidx.compose.runtime.structuralEqualityPolicy()) }

    showTextInputDialog(
        title = "新建文件",
        value = name.value,
        onValueChange = { name.value = it },
        placeholder = "输入文件名（如 main.js）",
        confirmText = "创建",
        onDismiss = onDismiss,
        onConfirm = { onConfirm(name.value) }
    )
}

/** 重命名对话框。 */
@Composable
fun showRenameDialog(
    visible: Boolean,
    initialName: String,
    onDismiss: () -> Unit,
    onConfirm: (String) -> Unit
) {
    if (!visible) {
        return
    }
    // The same state pattern as the new-file dialog applies here: the confirm callback receives
    // the current text exactly as typed, with no trimming or check for empty.
    val name = remember(initialName) { mutableStateOf(initialName, androidx.compose.runtime.structuralEqualityPolicy()) }

    showTextInputDialog(
        title = "重命名",
        value = name.value,
        onValueChange = { name.value = it },
        placeholder = "输入新文件名",
        confirmText = "确认",
        onDismiss = onDismiss,
        onConfirm = { onConfirm(name.value) }
    )
}
