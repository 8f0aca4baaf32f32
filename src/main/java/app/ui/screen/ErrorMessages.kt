/*
 * Maps server error codes to Chinese messages that tell the user whether to retry, wait or
 * repackage; Mapped pairs a stage with such text.
 */
package app.ui.screen

/**
 * 错误码到中文提示的映射。
 * 键为 code，值为面向用户的中文。
 */
object ErrorMessages {

    /**
     * A code not listed here yields null from get, as with any Map, so unmapped codes need
     * separate handling.
     */
    val messages: Map<String, String> = mapOf(
        "unknownPackage" to "该应用未在服务器注册，请删除后重新打包",
        "rateLimited" to "服务器限流：设备风控暂时限制签发，请稍后重试",
        "sessionRefused" to "服务器拒绝了本次运行：请稍后重试",
        "stepBudgetExceeded" to "今日运行次数已达服务器上限，请明日再试",
        "ticketConsumed" to "执行票据已被使用：请重试",
        "stepMismatch" to "运行进度与服务器不一致：请重试",
        "badTranscript" to "运行链校验失败：请删除后重新打包",
        "badProof" to "运行校验失败：请删除后重新打包",
        "ticketMismatch" to "票据校验失败：请重试",
        "internal" to "服务器内部错误：请稍后重试",
        "buildNotOk" to "服务器注册失败：请删除后重新打包",
        "attestUnsupported" to "该应用仅限具备设备证明能力的设备运行，本机不支持",
        "tokenRequired" to "本设备未获该应用授权：请让发送方重新分享，或重新打包后再运行",
        "tokenRevoked" to "该应用在本设备的授权已被吊销：请让发送方重新分享，或重新打包后再运行",
    )

    /** 映射结果：stage 为阶段，text 为用户可读中文。 */
    data class Mapped(val stage: String, val text: String)

}
