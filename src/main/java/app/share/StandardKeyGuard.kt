package app.share

/** The check a STANDARD-level package passes before the device KEK opens it. */
object StandardKeyGuard {
    fun ensureReady() {
        AntiHookGate.ensureIntegrity()
        ProtectionState.setProtectionLevel(com.garroro.app.domain.model.ProtectionLevel.STANDARD)
    }
}
