package app.crawl

import app.anchor.StateFlags

/** Mutable context for one crawl run. */
internal class CrawlContext {
    val values = HashMap<String, String>()

    val counts = HashMap<String, Int>()

    /** Slot key to the distinct values seen for it. */
    val successors = HashMap<String, MutableSet<String>>()

    val seen = HashSet<String>()

    /** Slot keys a user has labeled. */
    val userKeys = HashSet<String>()

    /** The resource values expected on the target app's screens, when known. */
    var session: AnchorSession? = null

    /**
     * Insertion order is kept, so iteration follows the order seeds were added.
     */
    val variants = LinkedHashMap<String, VariantSeed>()

    val claimed = HashSet<String>()

    val excluded = HashSet<String>()

    var flags: StateFlags? = null

    val keyFlags = HashMap<String, Boolean>()

    var depthLimit = 0

    var stateCount = 0
    var edgeCount = 0

    var currentState: String? = null

    var currentScreen: String? = null

    var lastState: String? = null

    var startTime = 0L

    /** Whether the joined key for the profile's [i]-th slot is seen and not excluded; false without such a slot. */
    fun isSeenAndNotExcluded(profile: StructureProfile, i: Int): Boolean {
        // An index outside the slot keys returns false instead of throwing.
        val sig = profile.anonymousIds.getOrNull(i) ?: return false
        val key = joinKey(profile.hash, sig)
        // Exclusion overrides being seen: a key in both sets yields false.
        return key in seen && key !in excluded
    }

    /** Whether the profile's [index]-th slot has text that decays (changes between visits). */
    fun isDecayed(decay: StructureProfile, index: Int): Boolean = isSeenAndNotExcluded(decay, index)

    companion object {
        /** Build a joined key from a base signature and a suffix. */
        fun joinKey(sig: String, action: String): String = "$sig|$action"

        /** Split a joined key at its first '|'; null when either part would be empty. */
        fun parseKey(key: String): Pair<String, String>? {
            val pipe = key.indexOf('|')
            // pipe > 0 rejects a leading '|' and pipe < length - 1 a trailing one. "a|b|c" splits
            // into "a" and "b|c".
            return if (pipe > 0 && pipe < key.length - 1) Pair(key.substring(0, pipe), key.substring(pipe + 1)) else null
        }

        /** Whether the second part of the joined key starts with "text:". */
        fun hasTextPrefix(action: String): Boolean = parseKey(action)?.second?.startsWith("text:") == true
    }
}
