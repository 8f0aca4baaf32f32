package app.ui.screen

/**
 * Suspends only as long as listState.b() does.
 */
private suspend fun runListStateAction(listState: T.T0_2) {
    listState.b()
}
