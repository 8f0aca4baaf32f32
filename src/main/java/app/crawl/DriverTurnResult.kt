/*
 * Carries one turn's outcome: screen text, control roles, annotations, directives, stop request,
 * capabilities and degraded status, all defaulting to null, empty or false.
 */
package app.crawl

data class DriverTurnResult(
    val screenTitle: String? = null,
    val screenDescription: String? = null,
    val controls: List<DriverControlRole> = emptyList(),
    val annotations: List<NodeAnnotation> = emptyList(),
    val actions: List<Directive> = emptyList(),
    val stop: Boolean = false,
    val stopReason: String? = null,
    val capabilities: List<Capability> = emptyList(),
    val degraded: Boolean = false,
    val degradedReason: String? = null,
    val interpreted: Boolean = false,
)
