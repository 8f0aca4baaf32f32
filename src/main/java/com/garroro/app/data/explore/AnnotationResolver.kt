/*
 * Collapses a flat list of annotations into one resolved record per target type and id. User
 * entries win over observed ones, and observed ones win over ai_interpreted ones. The result is
 * keyed by "type|id" so callers can look a target up directly.
 */
package com.garroro.app.data.explore

object AnnotationResolver {

    data class AnnotationInput(
        val targetType: String,
        val targetId: String,
        val source: String,
        val designation: String,
        val role: String?,
        val confidence: Double?,
        val evidence: String
    )

    data class Resolved(
        val targetType: String,
        val targetId: String,
        val designation: String,
        val role: String?,

        val confidence: Double?,

        val evidence: String,

        val source: String,

        val aiDesignation: String?
    )

    fun resolveAnnotations(annotations: List<AnnotationInput>): Map<String, Resolved> {
        val grouped = annotations.groupBy { it.targetType to it.targetId }
        return grouped.mapNotNull { (key, list) ->
            val user = list.lastOrNull { it.source == "user" }
            val observed = list.lastOrNull { it.source == "observed" }
            val ai = list.lastOrNull { it.source == "ai_interpreted" }
            // Groups with none of the three known sources are dropped. Within a source, the entry
            // latest in input order wins.
            val primary = user ?: observed ?: ai ?: return@mapNotNull null
            val resolved = Resolved(
                targetType = key.first,
                targetId = key.second,
                designation = primary.designation,
                role = primary.role ?: observed?.role ?: ai?.role,
                evidence = when {
                    user != null -> "USER"
                    observed != null -> "OBSERVED"
                    else -> "INFERRED"
                },
                confidence = primary.confidence,
                source = primary.source,
                aiDesignation = ai?.designation
            )
            "${key.first}|${key.second}" to resolved
        }.toMap()
    }
}
