package com.garroro.app.service.scriptprocess

internal class LruMap(private val limits: AutomationBridgeExecutor.DisplayFactory) :
    LinkedHashMap<Int, AutomationBridgeExecutor.DisplayFactory.Display>() {
    /**
     * This runs after each insert. The no-arg constructor keeps insertion order, so reads never
     * refresh an entry.
     */
    override fun removeEldestEntry(
        eldest: MutableMap.MutableEntry<Int, AutomationBridgeExecutor.DisplayFactory.Display>
    ): Boolean = size > limits.maxSize
}
