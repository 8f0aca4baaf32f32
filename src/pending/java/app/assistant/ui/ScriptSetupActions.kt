package app.assistant.ui

import C.B0_2
import androidx.compose.runtime.Composable

/**
 * Held in an object, each lambda is one instance reused across recompositions.
 */
internal object ScriptSetupActions {
    val generateScriptAction: @Composable B0_2.() -> Unit = {
        T.b("生成启动脚本")
    }

    val regenerateScriptAction: @Composable B0_2.() -> Unit = {
        T.b("重新生成脚本")
    }

    /**
     * Unlike the actions, this needs no B0_2 receiver.
     */
    val pairingCodeText: @Composable () -> Unit = {
        T.b("6 位配对码")
    }

    val runningCheckAction: @Composable B0_2.() -> Unit = {
        T.b("已运行，检查并启用")
    }

    val closeBackgroundAction: @Composable B0_2.() -> Unit = {
        T.b("关闭后台屏")
    }

    val closeAction: @Composable B0_2.() -> Unit = {
        T.b("关闭")
    }

    val doneAction: @Composable B0_2.() -> Unit = {
        T.b("完成")
    }
}
