package com.garroro.app.service.scriptprocess

internal class LruMap(private val limits: AutomationBridgeExecutor.DisplayFactory) :
    LinkedHashMap<Int, AutomationBridgeExecutor.DisplayFactory.Display>(16, 0.75f, true) {
    /**
     * This runs after each insert. Access order is on, so each read moves an entry to the
     * most recently used end.
     */
    override fun removeEldestEntry(
        eldest: MutableMap.MutableEntry<Int, AutomationBridgeExecutor.DisplayFactory.Display>
    ): Boolean = size > limits.maxSize
}
