/*
 * Loads a screen by key and, when it is found, queues it on the interpreter at priority 100 for
 * reinterpretation. It then refreshes UI state and starts the interpreter's worker loop if it is
 * not already running.
 */
package com.garroro.app.data.explore

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Requests a screen to be (re)interpreted.
 */
class RequestScreenCoroutine(
    private val interpreter: ExplorerSemanticInterpreter,
    private val screenKey: String,
) {

    suspend fun run(scope: CoroutineScope) {
        // A failed or null load returns without touching the interpreter.
        val screen = runCatching {
            scope.run {
                interpreter.repository.loadScreen(screenKey)
            }
        }.getOrNull() ?: return

        interpreter.run {
            // The excluded set, queue, pending map and currentKey change together under the
            // interpreter's lock, and currentKey is set only when it is empty.
            synchronized(lock) {
                excludedIds.add(screenKey)
                queue.enqueue(
                    priority = 100,
                    screenKey = screenKey,
                )
                pendingKeys[screenKey] = screen.appPackage
                if (currentKey == null) {
                    currentKey = screen.appPackage
                }
            }
            uiState.update { it.copy(appPackage = screen.appPackage, error = null, notice = null) }
            publishState()
            // Start the interpreter's worker loop only once.
            if (running.compareAndSet(false, true)) {
                explorerScope.launch {
                    runLoop()
                }
            }
        }
    }
}
