package app.util

import app.license.LicenseClockState
import app.license.LicenseDecision

/**
 * The licence trial clock: the app's part of the R8-merged static holder
 * (src/pending/java/app/util/MiscHelpers.kt), built under the name its callers use.
 */
object MiscHelpers {
    @JvmStatic
    fun getTrialState(issuedAtEpochSeconds: Long, durationDays: Int, nowMillis: Long): LicenseClockState {
        val issuedAtMillis = issuedAtEpochSeconds * 1000L
        val clampedDuration = if (durationDays < 0) 0 else durationDays
        val trialDurationMs = clampedDuration.toLong() * 86_400_000L

        // A clock earlier than the issue time reports ACTIVE with the full clamped duration
        // rather than a negative remainder.
        if (nowMillis < issuedAtMillis) {
            return LicenseClockState(
                LicenseDecision.ACTIVE,
                if (durationDays < 0) 0 else durationDays
            )
        }

        val trialEndMillis = issuedAtMillis + trialDurationMs
        if (nowMillis >= trialEndMillis) {
            return LicenseClockState(LicenseDecision.EXPIRED, 0)
        }

        // Remaining time is rounded up to whole days, so 36 hours left (129,600,000 ms)
        // reports 2 days and a single millisecond left reports 1.
        val graceDaysRemaining = ((trialEndMillis - nowMillis + 86_399_999L) / 86_400_000L).toInt()
        return LicenseClockState(
            LicenseDecision.GRACE,
            if (graceDaysRemaining < 1) 1 else graceDaysRemaining
        )
    }

    /** ScreenFingerprinter's strong-id test, by its R8-merged name: the key count is 3 or more, or 2 with a resource id. */
    @JvmStatic
    fun needsUpgrade(schemaVersion: Int, migrationStamp: String?): Boolean {
        return schemaVersion >= 3 || (
            schemaVersion >= 2 &&
                migrationStamp != null &&
                !migrationStamp.isBlank()
            )
    }

    /** The class/id/click key of a crawl node (ScreenFingerprinter counts nodes by it). */
    @JvmStatic
    fun buildKey(node: app.crawl.UiNode): String {
        val sb = StringBuilder()
        // A class name without a dot is used whole.
        val shortClassName = node.className.substringAfterLast('.')
        sb.append(shortClassName)
            .append('|')
            .append(node.resourceId ?: "")
        if (node.clickable) {
            sb.append("|c")
        }
        if (node.longClickable) {
            sb.append("|l")
        }
        return sb.toString()
    }
}
