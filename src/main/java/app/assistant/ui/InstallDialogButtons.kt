/*
 * Keeps install-dialog labels as stored composable lambdas that each emit one Text; values with a
 * RowScope receiver fit Material3 Button content slots, while receiverless ones fit title or body
 * slots.
 */
package app.assistant.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object InstallDialogButtons {
    val installRetryAction: @Composable RowScope.() -> Unit = {
        Text("已开启，重试安装")
    }

    val cancelOnceAction: @Composable RowScope.() -> Unit = {
        Text("取消本次")
    }

    /**
     * Renders the same label as installNowAction.
     */
    val installNowAltAction: @Composable RowScope.() -> Unit = {
        Text("立即安装")
    }

    val laterAction: @Composable RowScope.() -> Unit = {
        Text("稍后")
    }

    val cancelAction: @Composable RowScope.() -> Unit = {
        Text("取消")
    }

    val installNowAction: @Composable RowScope.() -> Unit = {
        Text("立即安装")
    }

    val insuranceBoxRequiredText: @Composable () -> Unit = {
        Text("需要智流保险柜")
    }

    val insuranceBoxInstallText: @Composable () -> Unit = {
        Text("安装智流保险柜")
    }

    val unknownAppsAction: @Composable () -> Unit = {
        Text("允许安装未知应用")
    }

    /**
     * This hint refers back to the label shown by installNowAction and installNowAltAction, so if
     * that text changes, this wording should change with it.
     */
    val allowInstallHint: @Composable () -> Unit = {
        Text("请在系统设置中允许智流安装应用，返回后再次点「立即安装」。")
    }
}
