package com.garroro.app.service.toolbar

/** 工具条一次运行的结果。 */
sealed interface ToolbarRunResult {
    /** 探索序列复跑：[started] 为 false 时验证未启动；[abortReason] 非空表示中途结束。 */
    data class ExploreOutcome(
        val started: Boolean,
        val verdict: String?,
        val abortReason: String?,
    ) : ToolbarRunResult
}
