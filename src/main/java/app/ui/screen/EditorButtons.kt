/*
 * Holds shared Compose content lambdas for the editor screen: text labels and Material icons used
 * by the toolbar, menu items and dialogs. Lambdas with a RowScope receiver fit slots that supply a
 * RowScope, such as a Material button's content, while the plain ones fit slots like a title,
 * label or icon parameter. Because they sit in an object, each lambda is created once and reused
 * by every caller.
 */
package app.ui.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.FormatListNumbered
import androidx.compose.material.icons.filled.Redo
import androidx.compose.material.icons.filled.Undo
import androidx.compose.material.icons.filled.ZoomIn
import androidx.compose.material.icons.filled.ZoomOut
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * 编辑器UI组件常量
 */
object EditorButtons {
    // 返回与更多
    val backButton: @Composable RowScope.() -> Unit = { Text("返回") }
    /**
     * The AutoMirrored arrow flips in right-to-left layouts, and the content description lets
     * accessibility services announce this icon when it stands alone.
     */
    val backIcon: @Composable () -> Unit = { androidx.compose.material3.Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "返回") }
    val moreIcon: @Composable () -> Unit = { androidx.compose.material3.Icon(imageVector = Icons.Filled.MoreVert, contentDescription = "更多") }

    // 编辑操作
    val undoText: @Composable () -> Unit = { Text("撤销") }
    /**
     * Icons with a null content description are treated as decorative by accessibility services,
     * so the matching text lambda must carry the action's meaning.
     */
    val undoIcon: @Composable () -> Unit = { androidx.compose.material3.Icon(imageVector = Icons.Filled.Undo, contentDescription = null) }
    val redoText: @Composable () -> Unit = { Text("重做") }
    val redoIcon: @Composable () -> Unit = { androidx.compose.material3.Icon(imageVector = Icons.Filled.Redo, contentDescription = null) }
    val findText: @Composable () -> Unit = { Text("查找") }
    val findIcon: @Composable () -> Unit = { androidx.compose.material3.Icon(imageVector = Icons.Filled.Search, contentDescription = null) }
    val gotoLineText: @Composable () -> Unit = { Text("跳转到行") }
    val lineNumberIcon: @Composable () -> Unit = { androidx.compose.material3.Icon(imageVector = Icons.Filled.FormatListNumbered, contentDescription = null) }
    val zoomInText: @Composable () -> Unit = { Text("放大字体") }
    val zoomInIcon: @Composable () -> Unit = { androidx.compose.material3.Icon(imageVector = Icons.Filled.ZoomIn, contentDescription = null) }
    val zoomOutText: @Composable () -> Unit = { Text("缩小字体") }
    val zoomOutIcon: @Composable () -> Unit = { androidx.compose.material3.Icon(imageVector = Icons.Filled.ZoomOut, contentDescription = null) }

    // 对话框按钮
    val saveButton: @Composable RowScope.() -> Unit = { Text("保存") }
    /**
     * A RowScope receiver means this can only be invoked inside a RowScope, so it cannot be passed
     * to a slot typed as a plain composable.
     */
    val dontSaveButton: @Composable RowScope.() -> Unit = { Text("不保存") }
    val cancelButton: @Composable RowScope.() -> Unit = { Text("取消") }

    // 对话框标题
    val saveChangesText: @Composable () -> Unit = { Text("保存修改") }
    val unsavedChangesText: @Composable () -> Unit = { Text("文件已修改，是否保存？") }

    // 跳转到行对话框
    val jumpButton: @Composable RowScope.() -> Unit = { Text("跳转") }
    val cancelGotoButton: @Composable RowScope.() -> Unit = { Text("取消") }
    /**
     * Same text as gotoLineText but kept as a separate value; neither has a RowScope receiver.
     */
    val gotoLineButton: @Composable () -> Unit = { Text("跳转到行") }
    val lineLabelText: @Composable () -> Unit = { Text("行号") }

    // 查找对话框
    val findNextButton: @Composable RowScope.() -> Unit = { Text("查找下一个") }
    /**
     * Several cancel lambdas show identical text; editing one leaves the others unchanged.
     */
    val cancelFindButton: @Composable RowScope.() -> Unit = { Text("取消") }
    val findLabelText: @Composable () -> Unit = { Text("查找") }
    val findContentText: @Composable () -> Unit = { Text("查找内容") }

    // 大文件警告
    val continueOpenButton: @Composable RowScope.() -> Unit = { Text("继续打开") }
    val cancelSaveButton: @Composable RowScope.() -> Unit = { Text("取消") }
    val largeFileWarningText: @Composable () -> Unit = { Text("大文件警告") }
    /**
     * The size figure is literal text, so it must be edited by hand if the limit it describes
     * changes.
     */
    val largeFileConfirmText: @Composable () -> Unit = { Text("文件较大（超过 500KB），可能影响编辑流畅度。是否继续打开？") }
}
