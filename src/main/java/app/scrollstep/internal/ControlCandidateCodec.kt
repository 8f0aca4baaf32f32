/*
 * Converts locator candidates to and from JSON with one shared Gson instance. Blank input or any
 * parse or serialize failure becomes an empty list or null instead of an exception.
 */
package app.scrollstep.internal

import com.garroro.app.ui.component.scrollstep.ControlLocatorCandidate

object ControlCandidateCodec {
    private val gson = com.google.gson.Gson()
    /**
     * The type token keeps the generic element type, so Gson builds ControlLocatorCandidate items
     * rather than untyped maps.
     */
    private val candidateListType = object : com.google.gson.reflect.TypeToken<List<ControlLocatorCandidate>>() {}.type

    fun parseCandidates(raw: String?): List<ControlLocatorCandidate> {
        return if (raw.isNullOrBlank()) {
            emptyList()
        } else {
            runCatching {
                gson.fromJson<List<ControlLocatorCandidate>>(raw, candidateListType) as List<ControlLocatorCandidate>?
            }.getOrNull().orEmpty()
        }
    }

    fun parseCandidate(raw: String?): ControlLocatorCandidate? {
        return if (raw.isNullOrBlank()) {
            null
        } else {
            runCatching<ControlLocatorCandidate?> {
                gson.fromJson(raw, ControlLocatorCandidate::class.java) as ControlLocatorCandidate?
            }.getOrNull()
        }
    }

    fun serializeCandidate(candidate: ControlLocatorCandidate): String? =
        runCatching { gson.toJson(candidate) }.getOrNull()
}
