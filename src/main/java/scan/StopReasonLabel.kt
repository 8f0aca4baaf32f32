package scan

import app.crawl.StopReason

/** The readable label of a scan's stop reason (a [StopReason] name); null when none was recorded. */
fun stopReasonLabel(stopReason: String?): String? = when (stopReason?.let { name -> StopReason.entries.firstOrNull { it.name == name } }) {
    StopReason.MAX_STEPS -> "达到步数上限"
    StopReason.TIMEOUT -> "达到时长上限"
    StopReason.EXHAUSTED -> "已无新界面"
    StopReason.CANCELLED -> "已手动停止"
    StopReason.DRIVER_STOP -> "AI 判断已无新东西"
    StopReason.CAPTURE_FAILED -> "界面读取失败"
    StopReason.LEFT_APP -> "已离开目标应用"
    null -> stopReason?.takeIf { it.isNotBlank() }
}
