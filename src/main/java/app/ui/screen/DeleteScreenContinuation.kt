package app.ui.screen

/**
 * Deletes the screen [screenId] from the repository and drops it from the UI state.
 * When [deleteFiles] is set, the stored data of the screen is cleared first.
 */
internal suspend fun ExploreAssetsViewModel.deleteScreenContinuation(
    deleteFiles: Boolean,
    screenId: String
) {
    val ds = dao
    // A failed lookup is treated like a missing screen. The dialog is closed and the deleting flag
    // reset, with no error shown.
    val screen = runCatching { ds.getScreenById(screenId) }.getOrNull()
    if (screen == null) {
        _uiState.value = _uiState.value.copy(pendingDeleteScreen = null, deleting = false)
        return
    }
    if (deleteFiles) {
        // A failure here is ignored and the repository delete still runs.
        runCatching { ds.deleteScreenTexts(screenId); ds.deleteScreenAnnotations(screenId) }
    }
    val delRes = runCatching { ds.deleteScreen(screenId) }
    if (delRes.isSuccess) {
        // Failures here do not affect the result of the deletion.
        runCatching { ds.deleteControlsByScreen(screen.appPackage, screenId) }
        val st = _uiState
        val v = st.value
        val screensByCardId = v.screensByCardId.mapValues { (_, list) -> list.filter { it.id != screenId } }
        val orphanScreens = v.orphanScreens.filter { it.id != screenId }
        // This reads the old map (keyed by arriveSeqId), since the new one no longer holds the
        // screen. Each card that held it loses one from its count, never below 0.
        val cards = v.cards.map { c ->
            val rows = v.screensByCardId[c.arriveSeqId].orEmpty()
            if (rows.any { it.id == screenId }) {
                c.copy(screenCount = (c.screenCount - 1).coerceAtLeast(0))
            } else {
                c
            }
        }
        st.value = v.copy(
            cards = cards,
            screensByCardId = screensByCardId,
            orphanScreens = orphanScreens,
            pendingDeleteScreen = null,
            deleting = false,
            deletedScreenId = screenId
        )
    }
    // On failure the error is set, the dialog is closed and the deleting flag reset.
    delRes.exceptionOrNull()?.let { e ->
        val st = _uiState
        val v = st.value
        st.value = v.copy(
            pendingDeleteScreen = null,
            deleting = false,
            error = "删除失败：${e.message ?: e.javaClass.simpleName}"
        )
    }
}
