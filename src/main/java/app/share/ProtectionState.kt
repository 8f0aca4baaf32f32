package app.share

import com.garroro.app.domain.model.ProtectionLevel

/** Process-lifetime protection-level state. */
object ProtectionState {
    // Last explicitly set protection level. May decrease when switching to a less strict state.
    @Volatile
    @JvmField
    var lastLevel: ProtectionLevel = ProtectionLevel.STANDARD

    // Highest level reached in this process; never lowered.
    @Volatile
    var maxLevel: ProtectionLevel = ProtectionLevel.STANDARD

    fun setProtectionLevel(level: ProtectionLevel) {
        // Process-lifetime highest reached level (never degrades).
        if (rank(level) > rank(maxLevel)) {
            maxLevel = level
        }
        // Always updated, even when the new level is lower than the current one.
        lastLevel = level
    }

    /** The run pipeline's name for [lastLevel] (as RuntimeProtectionState.level). */
    var level: ProtectionLevel
        get() = lastLevel
        set(value) {
            lastLevel = value
        }

    /** The run pipeline's name for [setProtectionLevel]. */
    fun activate(level: ProtectionLevel) = setProtectionLevel(level)

    /**
     * The order is STANDARD < HIGH < MAX. The exhaustive when forces a rank for any level added
     * later.
     */
    private fun rank(level: ProtectionLevel): Int = when (level) {
        ProtectionLevel.STANDARD -> 0
        ProtectionLevel.HIGH -> 1
        ProtectionLevel.MAX -> 2
    }
}
