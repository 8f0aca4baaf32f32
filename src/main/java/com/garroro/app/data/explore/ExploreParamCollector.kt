/*
 * Reads a sequence's params from the repository and writes fill results back, but only for params
 * marked done.
 */
package com.garroro.app.data.explore

/**
 * Coordinates collecting params from sequences and applying fill results.
 */
class ExploreParamCollector(
    private val repository: ExplorerRepository,
) {

    data class Param(
        val ord: Int,
        val label: String,
        val current: String?,
    )

    @JvmName("loadParams")
    suspend fun collectIds(
        sequenceId: String,
    ): List<Int> {
        /**
         * Keeps the ords of done params in repository order, duplicates included.
         */
        val entities = repository.loadParams(sequenceId)
        return entities.asSequence()
            .filter { it.done }
            .map { it.ord }
            .toList()
    }

    @JvmName("saveBaseline")
    suspend fun applyMatches(
        sequenceId: String,
        matches: Map<Int, String>,
    ) {
        // An empty map returns before any repository load.
        if (matches.isEmpty()) return
        val entities = repository.loadParams(sequenceId)
        val existing: Set<Int> = entities.asSequence()
            .filter { it.done }
            .map { it.ord }
            .toSet()
        // Only ords of done params are saved: with done ords {1, 3} and matches {1:"a", 2:"b"},
        // only ord 1 is written.
        matches.forEach { (ord, value) ->
            if (ord in existing) {
                repository.saveParam(sequenceId, ord, value)
            }
        }
    }
}
