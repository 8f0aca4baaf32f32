package app.share

/** The integrity step the licence crypto runs before it opens key material. */
object ScriptExecutor {
    /** Runs the (throttled) anti-hook gate; hits are marked and reported, as the gate does. */
    fun withIntegrity() = AntiHookGate.ensureIntegrity()
}
