/*
 * Maps connection state values and error values to user-facing Chinese strings. stateMessage picks
 * its text from the ordinals of the state's status and of that status's category. In the degraded
 * case it also lists the fallback kinds in effect. failureMessage maps each error constant to a
 * fixed sentence.
 */
package app.assistant.ui

import app.helper.ConnectionViewModel

object StatusMessages {
    /**
     * Translate the current [lease] into user-facing Chinese text.
     */
    fun stateMessage(lease: ConnectionViewModel.AssistantState): String {
        val phase = lease.status
        // Coarse category: closed, active, degraded; the active case is refined by the phase itself.
        return when (phase.category.ordinal) {
            0 -> "后台屏已关闭"
            // Status ordinals 1 to 3 get their own text; any other status in this category gets
            // the generic opened text.
            1 -> when (phase.ordinal) {
                1 -> "后台屏连接中"
                2 -> "后台屏已就绪"
                3 -> "后台屏运行中"
                else -> "后台屏已开启"
            }
            2 -> {
                // Looping over entries instead of lease.degraded keeps the labels in declaration
                // order. Enum names are shown as they are, so if kinds A and B are degraded the
                // text after the prefix is "A、B". An empty set produces the generic
                // limited-capability text instead.
                val labels = ConnectionViewModel.FallbackKind.entries
                    .filter { it in lease.degraded }
                    .joinToString("、") { it.name } // the labels are lambda pool ScreenTextMapper kind 7 (pending)
                "后台屏降级：" + labels.ifEmpty { "能力受限" }
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * User-facing Chinese explanation for a [failure] category.
     */
    fun failureMessage(failure: ConnectionViewModel.ConnectionError): String {
        // This when covers every constant and has no else branch, so adding a constant to
        // ConnectionError stops this from compiling until that constant gets a message here.
        return when (failure) {
            ConnectionViewModel.ConnectionError.PAIRING_MISSING -> "还没有完成后台屏配置"
            ConnectionViewModel.ConnectionError.ADB_DISABLED -> "无线调试已关闭"
            ConnectionViewModel.ConnectionError.NO_WIFI -> "没有连接 Wi-Fi"
            ConnectionViewModel.ConnectionError.NETWORK_DENIED -> "当前网络不允许无线调试"
            ConnectionViewModel.ConnectionError.DEBUG_AUTH_REVOKED -> "无线调试授权已被撤销"
            ConnectionViewModel.ConnectionError.PAIRING_INFO_UNAVAILABLE -> "配对信息读取失败，需要重新配对"
            ConnectionViewModel.ConnectionError.ADB_DAEMON_DOWN -> "连接本机调试服务失败"
            ConnectionViewModel.ConnectionError.CONTROLLER_MISSING -> "后台屏服务没有启动"
            ConnectionViewModel.ConnectionError.COMPUTER_APPEAR -> "需要通过电脑重新启动后台屏服务"
            ConnectionViewModel.ConnectionError.VERSION_UPDATE -> "应用更新后需要重新启动后台屏服务"
            ConnectionViewModel.ConnectionError.PROTOCOL_MISMATCH -> "后台屏服务版本不一致"
            ConnectionViewModel.ConnectionError.BRIDGE_AUTH -> "后台屏服务拒绝了本次连接"
            ConnectionViewModel.ConnectionError.SESSION_AUTH -> "后台屏服务身份校验失败"
            ConnectionViewModel.ConnectionError.CONNECTION_CLOSED -> "后台屏连接已断开"
            ConnectionViewModel.ConnectionError.UNRESPONSIVE -> "后台屏服务无响应"
            ConnectionViewModel.ConnectionError.DEATH -> "手机重启后后台屏已停止"
            ConnectionViewModel.ConnectionError.USER_CLOSED -> "你已关闭后台屏"
            ConnectionViewModel.ConnectionError.DISPLAY_CREATE -> "后台屏创建失败"
            ConnectionViewModel.ConnectionError.DISPLAY_LOST -> "后台屏已丢失"
            ConnectionViewModel.ConnectionError.INPUT -> "操作注入失败"
            ConnectionViewModel.ConnectionError.SHELL -> "后台屏命令执行失败"
            ConnectionViewModel.ConnectionError.UNKNOWN -> "后台屏遇到未知问题"
        }
    }
}
