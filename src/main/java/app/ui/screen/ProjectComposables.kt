/*
 * Defines reusable Compose content lambdas for the project screen: list items, card contents,
 * icons, menu entries and dialog labels. Each is a top-level val, so every caller shares one
 * lambda instance instead of building a new one on each recomposition. The receiver types
 * determine where each lambda fits: LazyItemScope lambdas go in lazy-list item slots, RowScope
 * lambdas go in button content slots, and plain lambdas go in icon, text, title or label slots.
 */
package app.ui.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Tune
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.QrCode
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.icons.filled.DeleteForever
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Header item of the project list, drawn on the theme background
val projectListHeaderItem: @Composable LazyItemScope.() -> Unit = {
    Box(
        modifier = Modifier
            .fillMaxWidth(1f)
            .background(MaterialTheme.colorScheme.background, RectangleShape)
    ) {
        // The Box paints the theme background across the full list width behind the header, so the
        // header is drawn on that color rather than on whatever the list shows beneath it.
        ProjectListHeader()
    }
}

/**
 * Adds a fixed 24.dp gap after the last list entry. The LazyItemScope receiver lets it be passed
 * directly as item content.
 */
val listBottomSpacerItem: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(24.dp))
}

/**
 * The ARGB literal is hard-coded, so this label keeps the same light blue under every color
 * scheme.
 */
val closeButtonText: @Composable RowScope.() -> Unit = {
    Text("关闭", color = Color(0xFF90CAF9))
}

/**
 * This is a separate val from renameConfirmButtonText even though both show the same text, so each
 * slot keeps its own lambda.
 */
val confirmTextButtonText: @Composable RowScope.() -> Unit = { Text("确定") }

/**
 * The Column fills whatever space its container gives and centers on both axes. The 36.dp icon,
 * 8.dp gap and label therefore sit in the middle of the card.
 */
val startCreatingContent: @Composable () -> Unit = {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null contentDescription makes the icon decorative. The text below is what carries the
        // meaning.
        Icon(
            imageVector = Icons.Filled.Add,
            contentDescription = null,
            modifier = Modifier.size(36.dp),
            tint = MaterialTheme.colorScheme.onSurface
        )
        Spacer(Modifier.height(8.dp))
        Text(
            "开始创作",
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium
        )
    }
}

/**
 * This uses the same centered layout as startCreatingContent, but with a 48.dp drawable image in
 * place of a vector icon.
 */
val quickScriptContent: @Composable () -> Unit = {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // painterResource loads the drawable for this integer resource id. ContentScale.Fit scales
        // the image to fit inside the 48.dp box while keeping its aspect ratio.
        Image(
            painter = painterResource(id = 2131231682),
            contentDescription = null,
            modifier = Modifier.size(48.dp),
            contentScale = ContentScale.Fit
        )
        Spacer(Modifier.height(8.dp))
        Text(
            "一键脚本",
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium
        )
    }
}

/**
 * Unlike the menu icons, this one has a contentDescription, so accessibility services can announce
 * it without a text label. It uses the same 22.dp size and onSurfaceVariant tint as
 * viewOptionsIcon.
 */
val pairingCodeIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Filled.QrCode,
        contentDescription = "项目配对码",
        modifier = Modifier.size(22.dp),
        tint = MaterialTheme.colorScheme.onSurfaceVariant
    )
}

/**
 * The Tune icon is styled identically to pairingCodeIcon, so the two render as a matching pair.
 */
val viewOptionsIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Filled.Tune,
        contentDescription = "视图选项",
        modifier = Modifier.size(22.dp),
        tint = MaterialTheme.colorScheme.onSurfaceVariant
    )
}

/**
 * Having no receiver, this plain Text fits any composable slot.
 */
val packageShareText: @Composable () -> Unit = { Text("打包分享") }

/**
 * Icons.Filled.Edit also backs detailsIcon and uninstallMenuIcon, so those menus show the same image.
 */
val renameIcon: @Composable () -> Unit = { Icon(imageVector = Icons.Filled.Edit, contentDescription = null) }

val renameText: @Composable () -> Unit = { Text("重命名") }

/**
 * No tint is given, so the Material3 Icon takes LocalContentColor from the menu or button that
 * hosts it.
 */
val deleteIcon: @Composable () -> Unit = { Icon(imageVector = Icons.Filled.Delete, contentDescription = null) }

val deleteText: @Composable () -> Unit = { Text("删除") }

/**
 * Icons.Filled.ContentCopy also backs shareMenuIcon and renameDialogIcon.
 */
val copyPathIcon: @Composable () -> Unit = { Icon(imageVector = Icons.Filled.ContentCopy, contentDescription = null) }

val copyPathText: @Composable () -> Unit = { Text("复制路径") }

val shareIcon: @Composable () -> Unit = { Icon(imageVector = Icons.Filled.Share, contentDescription = null) }

val shareText: @Composable () -> Unit = { Text("分享") }

val detailsIcon: @Composable () -> Unit = { Icon(imageVector = Icons.Filled.Edit, contentDescription = null) }

val detailsText: @Composable () -> Unit = { Text("详情") }

/**
 * DeleteForever keeps uninstall visually distinct from the plain Delete icon used by deleteIcon.
 */
val uninstallIcon: @Composable () -> Unit = { Icon(imageVector = Icons.Filled.DeleteForever, contentDescription = null) }

val uninstallText: @Composable () -> Unit = { Text("卸载") }

val shareMenuIcon: @Composable () -> Unit = { Icon(imageVector = Icons.Filled.ContentCopy, contentDescription = null) }

val shareMenuText: @Composable () -> Unit = { Text("分享") }

val uninstallMenuIcon: @Composable () -> Unit = { Icon(imageVector = Icons.Filled.Edit, contentDescription = null) }

val uninstallMenuText: @Composable () -> Unit = { Text("卸载") }

val renameDialogIcon: @Composable () -> Unit = { Icon(imageVector = Icons.Filled.ContentCopy, contentDescription = null) }

/**
 * The dialog buttons have their own vals even where the text repeats elsewhere, so one dialog's
 * label can change without touching the others.
 */
val renameConfirmButtonText: @Composable RowScope.() -> Unit = { Text("确定") }

val renameCancelButtonText: @Composable RowScope.() -> Unit = { Text("取消") }

val renameDialogTitle: @Composable () -> Unit = { Text("重命名") }

val newNameLabel: @Composable () -> Unit = { Text("新名称") }

val uninstallCancelButtonText: @Composable RowScope.() -> Unit = { Text("取消") }

/**
 * This and localOnlyButtonText are the two alternative confirm actions of the uninstall dialog
 * titled by syncUninstallDialogTitle.
 */
val syncUninstallButtonText: @Composable RowScope.() -> Unit = { Text("同步卸载") }

val localOnlyButtonText: @Composable RowScope.() -> Unit = { Text("仅本机") }

val syncUninstallDialogTitle: @Composable () -> Unit = { Text("同步卸载探索者") }
