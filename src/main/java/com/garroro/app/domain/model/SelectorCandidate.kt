/*
 * A scored selector value of one kind, with optional package, class and hierarchy path context.
 */
package com.garroro.app.domain.model

data class SelectorCandidate(
    val kind: Kind,
    val value: String,
    val score: Int,
    val packageName: String? = null,
    val className: String? = null,
    val hierarchyPath: String? = null
) {
    enum class Kind {
        ID,
        TEXT,
        DESC,
        CLASS_NAME,
        TEXT_TO_CLICKABLE
    }
}
