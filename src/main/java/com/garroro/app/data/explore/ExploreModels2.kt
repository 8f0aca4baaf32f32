/*
 * Namespaces the Anchor model, a pair of kind and value strings.
 */
package com.garroro.app.data.explore

object ExploreModels2 {

    data class Anchor(
        val kind: String,
        val value: String,
    )
}
