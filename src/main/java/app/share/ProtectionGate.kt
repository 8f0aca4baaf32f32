package app.share

import com.garroro.app.domain.model.ProtectionLevel

/**
 * The gate a package of a protection level passes before its key is used: STANDARD runs the
 * cheap integrity check, HIGH and MAX the full hook gate of that level. Hits are marked and
 * reported, not fatal (the gates mark only). The level then counts as reached for the process.
 */
object ProtectionGate {
    fun requireLevel(level: ProtectionLevel) {
        if (level == ProtectionLevel.STANDARD) {
            StandardKeyGuard.ensureReady()
            return
        }
        AntiHookGate.ensureIntegrity()
        AntiHookGate2.runHookGate(level)
        ProtectionState.setProtectionLevel(level)
    }

    /** [requireLevel] as a guarded operation, counted in [AntiHookGate.inFlight] while it runs. */
    suspend fun awaitUnlock(level: ProtectionLevel) {
        AntiHookGate.runGuarded { requireLevel(level) }
    }
}
