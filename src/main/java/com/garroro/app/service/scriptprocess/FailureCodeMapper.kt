/*
 * Turns an exception thrown while preparing a run session into a fixed failure-code string, chosen
 * by exception type; step-ticket and server-rejected errors also look at the exception's reason
 * string, and null or any unlisted type yields prepareFailed.
 */
package com.garroro.app.service.scriptprocess

import app.license2.LicenseException
import app.share.StepTicketException

/**
 * 把准备运行会话时抛出的异常映射为稳定的失败码。
 */
object FailureCodeMapper {
    fun toFailureCode(e: Throwable?): String {
        // Branches are tried top to bottom. For example, the missingStepTicket
        // ScriptPackageException thrown by doPrepare maps to badStepTicket, and a
        // ServerRejectedException with reason unwrapDenied maps to unwrapRequired.
        return when (e) {
            // 票据已被消费时单独上报，其余票据错误一律为 badStepTicket。
            is StepTicketException -> if (e.reason == "ticketConsumed") "ticketConsumed" else "badStepTicket"

            is ScriptPackageException -> "badStepTicket"

            is MaterializationException -> "pkgHashMismatch"

            is LicenseException.NotActivatedException -> "notActivated"
            is LicenseException.ExpiredException -> "entitlementExpired"
            is LicenseException.RevokedException -> "revoked"
            is LicenseException.TicketInvalidException -> "ticketInvalid"
            is LicenseException.LedgerCorruptException -> "ledgerCorrupt"

            is LicenseException.MessageException -> "transcriptMissing"
            is LicenseException.DetailException -> "transcriptCorrupt"

            // 服务器拒绝：只有需要解包或解包被拒时给出 unwrapRequired，其余为 prepareFailed
            is LicenseException.ServerRejectedException ->
                when (e.reason) {
                    "unwrapRequired", "unwrapDenied" -> "unwrapRequired"
                    else -> "prepareFailed"
                }

            is LicenseException.NetworkFailureException -> "unwrapNetwork"

            else -> "prepareFailed"
        }
    }

}
