/*
 * Holds process-wide module state: a lock object, a deque of keys and a concurrent map from key to
 * relative path and source text.
 */
package com.garroro.app.service.scriptprocess

import java.util.ArrayDeque
import java.util.concurrent.ConcurrentHashMap

object ModuleCache {

    val lock = Any()

    val recentKeys = ArrayDeque<String>()

    val entries = ConcurrentHashMap<String, Entry>()

    data class Entry(
        val relativePath: String,
        val source: String
    )
}
