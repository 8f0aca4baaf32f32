/*
 * Holds the text and icon fragments for the target-app screen as nested singleton objects, each
 * with a composable invoke operator so it can be called like a function. List fragments take a
 * LazyItemScope argument and button labels a RowScope argument, while the sheet title and add icon
 * take none. The shared label strings are private constants of the enclosing object.
 */
package app.ui.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** 目标应用等界面用到的可组合片段：列表条目、空列表提示、按钮文字与图标 */
object TargetAppContent {

    /** 目标应用条目的文字 */
    private const val TARGET_APP_PLACEHOLDER = "目标应用"

    /** 添加目标应用的文字 */
    private const val TITLE_ADD_TARGET_APP = "添加目标应用"

    /** 空列表时的引导文案 */
    private const val EMPTY_HINT = "还没有目标应用。点右下角「添加目标应用」筛选要探索的应用。"

    /** 空列表提示条目，引导用户通过右下角按钮添加目标应用 */
    object EmptyTargetAppHint {
        @Composable
        operator fun invoke(scope: LazyItemScope) {
            // Uses the theme's on-surface-variant colour, the small body style and 8 dp of
            // vertical padding, so the hint reads as secondary text.
            Text(
                text = EMPTY_HINT,
                modifier = Modifier.padding(vertical = 8.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }

    object TargetAppItem {
        @Composable
        operator fun invoke(scope: LazyItemScope) {
            // Delegates the row layout to ItemRowContent with only the fixed placeholder label, so
            // every target-app row shows the same text.
            ItemRowContent(description = TARGET_APP_PLACEHOLDER)
        }
    }

    object StartScanButton {
        @Composable
        operator fun invoke(scope: RowScope) {
            Text("开始扫描")
        }
    }

    object StopScanButton {
        @Composable
        operator fun invoke(scope: RowScope) {
            Text("停止扫描")
        }
    }

    object AddTargetAppSheet {
        @Composable
        operator fun invoke() {
            // Renders only the title taken from the private TITLE_ADD_TARGET_APP constant.
            Text(TITLE_ADD_TARGET_APP)
        }
    }

    object AddTargetAppIcon {
        @Composable
        operator fun invoke() {
            // A null content description leaves the icon without an accessibility label, so any
            // spoken label has to come from the enclosing control.
            Icon(Icons.Filled.Add, contentDescription = null)
        }
    }

    object CancelButton {
        @Composable
        operator fun invoke(scope: RowScope) {
            Text("取消")
        }
    }

    object AssetsButton {
        @Composable
        operator fun invoke(scope: RowScope) {
            Text("资产")
        }
    }

    object ScanButton {
        @Composable
        operator fun invoke(scope: RowScope) {
            // Unlike the other button labels, this one sets the small label typography instead of
            // inheriting the surrounding text style.
            Text("扫描", style = MaterialTheme.typography.labelSmall)
        }
    }

    object CloseButton {
        @Composable
        operator fun invoke(scope: RowScope) {
            Text("关闭")
        }
    }

    object RescanConfirmButton {
        @Composable
        operator fun invoke(scope: RowScope) {
            Text("重扫确认")
        }
    }

    object KeepButton {
        @Composable
        operator fun invoke(scope: RowScope) {
            Text("保留")
        }
    }

    object ClearButton {
        @Composable
        operator fun invoke(scope: RowScope) {
            Text("清除")
        }
    }

    object PauseButton {
        @Composable
        operator fun invoke(scope: RowScope) {
            Text("暂不")
        }
    }

    object UpdateButton {
        @Composable
        operator fun invoke(scope: RowScope) {
            Text("更新")
        }
    }

    object CancelDialogButton {
        @Composable
        operator fun invoke(scope: RowScope) {
            // Shows the same text as CancelButton but is a separate object, so either can change
            // without affecting the other.
            Text("取消")
        }
    }

    object MapItem {
        @Composable
        operator fun invoke(scope: LazyItemScope) {
            // Like TargetAppItem, reuses ItemRowContent with a fixed label.
            ItemRowContent(description = "地图条目")
        }
    }
}
