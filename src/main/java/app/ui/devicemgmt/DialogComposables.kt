/*
 * Holds fixed composable lambdas for the text of a note-editing dialog and its buttons, so callers
 * pass ready-made content instead of building it inline. Confirm-style labels are white and medium
 * weight, while cancel-style labels use the secondary text color.
 */
package app.ui.devicemgmt

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import app.ui.workspace.LogColors

// Compose content lambdas for dialog buttons and text.
object DialogComposables {

    /**
     * Has no RowScope receiver, unlike the button lambdas, so it suits a plain content slot rather
     * than a button row.
     */
    val noteInputContent: @Composable () -> Unit = {
        Text(text = "输入新的备注内容")
    }

    /**
     * cancelButtonContent, dismissButtonContent and closeButtonContent render the same label in
     * the same color, but each is a separate object.
     */
    val cancelButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = "取消",
            color = LogColors.textSecondary,
        )
    }

    val confirmEditContent: @Composable RowScope.() -> Unit = {
        Text(
            text = "确认修改",
            color = Color.White,
            fontWeight = FontWeight.Medium,
        )
    }

    val dismissButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = "取消",
            color = LogColors.textSecondary,
        )
    }

    val installButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = "分发安装",
            color = Color.White,
            fontWeight = FontWeight.Medium,
        )
    }

    val closeButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = "取消",
            color = LogColors.textSecondary,
        )
    }
}
