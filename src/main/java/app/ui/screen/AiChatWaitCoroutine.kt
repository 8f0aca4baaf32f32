package app.ui.screen

/**
 * Suspends only as long as listState.close() does.
 */
private suspend fun runListStateAction(listState: androidx.compose.material3.DrawerState) {
    listState.close()
}
