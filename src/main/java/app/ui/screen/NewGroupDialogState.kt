package app.ui.screen

import androidx.compose.ui.graphics.Color

/** 新建分组弹窗的状态。 */
data class NewGroupDialogState(
    val name: String,
    val color: Color,
)
