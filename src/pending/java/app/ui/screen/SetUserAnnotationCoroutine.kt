package app.ui.screen

import com.garroro.app.data.explore.ExplorerScreenAnnotation

class SetUserAnnotationCoroutine(
    val viewModel: ExploreAssetsViewModel,
    val asset: String,
    val target: String?,
    val id: String,
    val designation: String,
    val key: String?
) {
    suspend fun invokeSuspend() {
        val repository = viewModel.repository
        val stateFlow = viewModel.uiState
        val now = System.currentTimeMillis()

        // A null target removes the user annotation
        runCatching {
            if (target != null) {
                val annotationId = C.u0_2.w(asset, id, designation, "user")
                val annotation = ExplorerScreenAnnotation(
                    annotationId, key, asset, id, designation, "user", target,
                    null, null, "USER", null, now, now
                )
                repository.saveAnnotation(annotation)
            } else {
                repository.deleteAnnotation(asset, id, designation)
            }
        }.exceptionOrNull()?.let { error ->
            val message = error.message ?: error.javaClass.simpleName
            stateFlow.value = stateFlow.value.copy(errorMessage = "标注保存失败：$message")
        }

        // Reload only when the open screen still shows this asset; otherwise its rows would
        // replace another asset's annotations.
        if (stateFlow.value.screen?.asset?.id != asset) return

        val tagRows = repository.getAnnotations(asset)
        // State is read again after the repository call, so fields changed meanwhile are kept.
        val state = stateFlow.value
        // If screen became null, it stays null and the rows are discarded.
        val screen = state.screen?.copy(
            annotations = tagRows.map { row ->
                ExploreAssetsViewModel.AnnotationRow(
                    row.confidence,
                    row.category,
                    row.label,
                    row.source,
                    row.value,
                    row.note,
                    row.origin,
                    row.reference
                )
            }
        )
        stateFlow.value = state.copy(screen = screen)
    }
}
