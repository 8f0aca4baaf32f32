package com.garroro.app.data.explore

// Forwards every crawl controller event to onEvent; never returns while the collecting coroutine is alive.
internal suspend fun ExplorerScanCoordinator.collectControllerEvents() {
    // collect suspends here and handles events one at a time, in arrival order.
    controller.events.collect(this::onEvent)
}
