/*
 * Matches ids whose pending key equals the anchor id; with requireIndexed set, the id must also be
 * in excludedIds.
 */
package com.garroro.app.data.explore

private class AnchorIdPredicate(private val store: AnchorIndexStore, private val anchorId: String, private val requireIndexed: Boolean) : (String) -> Boolean {
    override fun invoke(id: String): Boolean {
        val onTop = store.pendingKeys[id] == anchorId
        return if (!onTop) false else if (!requireIndexed) true else store.excludedIds.contains(id)
    }
}
