package app.assistant.ui

import C.B0_2
import androidx.compose.runtime.Composable

internal object InstallDialogButtons {
    val installRetryAction: @Composable B0_2.() -> Unit = {
        T.b("已开启，重试安装")
    }

    val cancelOnceAction: @Composable B0_2.() -> Unit = {
        T.b("取消本次")
    }

    /**
     * Same label as installNowAction, but a separate instance, so editing one leaves the other
     * unchanged.
     */
    val installNowAltAction: @Composable B0_2.() -> Unit = {
        T.b("立即安装")
    }

    val laterAction: @Composable B0_2.() -> Unit = {
        T.b("稍后")
    }

    val cancelAction: @Composable B0_2.() -> Unit = {
        T.b("取消")
    }

    val installNowAction: @Composable B0_2.() -> Unit = {
        T.b("立即安装")
    }

    val insuranceBoxRequiredText: @Composable () -> Unit = {
        T.b("需要智流保险柜")
    }

    val insuranceBoxInstallText: @Composable () -> Unit = {
        T.b("安装智流保险柜")
    }

    val unknownAppsAction: @Composable () -> Unit = {
        T.b("允许安装未知应用")
    }

    /**
     * This hint quotes the installNowAction label, so renaming that button means editing this text
     * too.
     */
    val allowInstallHint: @Composable () -> Unit = {
        T.b("请在系统设置中允许智流安装应用，返回后再次点「立即安装」。")
    }
}
