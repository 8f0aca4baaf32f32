/*
 * Keeps script-setup labels as stored composable lambdas that each emit one Text, typed so they
 * can go straight into Material3 Button content slots or plain text slots.
 */
package app.assistant.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object ScriptSetupActions {
    val generateScriptAction: @Composable RowScope.() -> Unit = {
        Text("生成启动脚本")
    }

    /**
     * This shares its lambda type with generateScriptAction, so either label can fill the same
     * button slot.
     */
    val regenerateScriptAction: @Composable RowScope.() -> Unit = {
        Text("重新生成脚本")
    }

    /**
     * Unlike the actions, this needs no RowScope receiver.
     */
    val pairingCodeText: @Composable () -> Unit = {
        Text("6 位配对码")
    }

    val runningCheckAction: @Composable RowScope.() -> Unit = {
        Text("已运行，检查并启用")
    }

    val closeBackgroundAction: @Composable RowScope.() -> Unit = {
        Text("关闭后台屏")
    }

    val closeAction: @Composable RowScope.() -> Unit = {
        Text("关闭")
    }

    val doneAction: @Composable RowScope.() -> Unit = {
        Text("完成")
    }
}
