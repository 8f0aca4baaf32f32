/*
 * Holds shared composable lambdas for buttons and placeholders. They are object properties, so
 * each is created once and every caller reuses the same instance. Most are RowScope extensions
 * that only render a label, which fits slots such as a button's content. itemContent is a
 * LazyItemScope extension for a lazy list item, while searchAbilityContent and trialRunAction take
 * no receiver. Some pairs render identical text, such as gotItAction and gotItHintAction, or
 * viewGraphAction and viewGraphHintAction. Labels use the default text style, except the search
 * hint, which takes bodySmall from the current MaterialTheme.
 */
package app.ui.screen

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * 可复用的按钮文字、加载占位项等 Composable 内容
 */
object TipsButtons {

    // 知道了按钮
    val gotItAction: @Composable RowScope.() -> Unit = {
        Text("知道了")
    }

    // 列表加载中占位项
    val itemContent: @Composable LazyItemScope.() -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 24.dp),
            contentAlignment = Alignment.Center
        ) {
            // No progress value is passed, so the indicator spins indeterminately, centered in the
            // full-width box.
            CircularProgressIndicator(
                modifier = Modifier.size(20.dp),
                strokeWidth = 2.dp
            )
        }
    }

    // 搜能力提示文字
    val searchAbilityContent: @Composable () -> Unit = {
        Text(
            text = "搜能力（如：消息、聊天、设置）",
            style = MaterialTheme.typography.bodySmall
        )
    }

    // 我已了解按钮
    val understandAction: @Composable RowScope.() -> Unit = {
        Text("我已了解")
    }

    // 扫描此应用按钮
    val scanAppAction: @Composable RowScope.() -> Unit = {
        Text("扫描此应用")
    }

    // 看图谱按钮
    val viewGraphAction: @Composable RowScope.() -> Unit = {
        Text("看图谱")
    }

    // 停止按钮
    val stopAction: @Composable RowScope.() -> Unit = {
        Text("停止")
    }

    // 看图谱按钮
    val viewGraphHintAction: @Composable RowScope.() -> Unit = {
        Text("看图谱")
    }

    // 知道了按钮
    val gotItHintAction: @Composable RowScope.() -> Unit = {
        Text("知道了")
    }

    // 重新扫描按钮
    val rescanAction: @Composable RowScope.() -> Unit = {
        Text("重新扫描")
    }

    // 一键跑按钮
    val oneKeyRunAction: @Composable RowScope.() -> Unit = {
        Text("一键跑")
    }

    // 取消按钮
    val cancelAction: @Composable RowScope.() -> Unit = {
        Text("取消")
    }

    // 试跑一次文字
    val trialRunAction: @Composable () -> Unit = {
        Text("试跑一次")
    }
}
