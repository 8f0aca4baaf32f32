package app.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.VerticalAlignBottom
import androidx.compose.material.icons.filled.VerticalAlignTop
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Stateless button contents shared by every call site. The decompiled Java forms of these holders
// and of their contents (ChatComposables.java, NavigationComposables.java, ScrollToBottomContent,
// PreviousCommandContent, BackButtonContent, MoreButtonContent) call Icon with a packed Color, which
// Java cannot name, so they stay in src/pending; these are the same contents in Kotlin.

object ChatComposables {
    val scrollToBottomComposable: @Composable () -> Unit = {
        Icon(Icons.Filled.VerticalAlignBottom, "滚动到对话底部", Modifier.size(22.dp))
    }
    val previousCommandComposable: @Composable () -> Unit = {
        Icon(Icons.Filled.VerticalAlignTop, "上一条用户指令", Modifier.size(20.dp))
    }
}

object NavigationComposables {
    val backButtonComposable: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, "返回上一界面")
    }
    val moreButtonComposable: @Composable () -> Unit = {
        Icon(Icons.Filled.MoreVert, "更多")
    }
}
