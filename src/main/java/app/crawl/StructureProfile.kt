package app.crawl

/**
 * A screen's structure profile (StateGraph builds it): the 16-hex structure [hash] and, per node,
 * the anonymous interactive id, the node id and the occurrence among same-shaped nodes.
 */
data class StructureProfile(
    val hash: String,
    val anonymousIds: List<String?>,
    val nodeIds: List<String?>,
    val occurrences: List<Int?>,
)
