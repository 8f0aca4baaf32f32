/*
 * Saves or removes the user-sourced annotation for one target of a screen asset and reports any
 * storage failure as a UI error. It then reloads that screen's annotations into the detail state,
 * but only if this asset is still the one shown.
 */
package app.ui.screen

import com.garroro.app.data.explore.ExplorerScreenAnnotationEntity
import util.StableIds

class SetUserAnnotationCoroutine(
    val viewModel: ExploreAssetsViewModel,
    val asset: String,
    val target: String?,
    val id: String,
    val designation: String,
    val key: String
) {
    suspend fun invokeSuspend() {
        val repository = viewModel.dao
        val stateFlow = viewModel._uiState
        // The same timestamp fills both time fields of a newly built annotation.
        val now = System.currentTimeMillis()

        // A null target removes the user annotation
        runCatching {
            if (target != null) {
                val annotationId = StableIds.bindingId(asset, id, designation, "user")
                val annotation = ExplorerScreenAnnotationEntity(
                    annotationId, key, asset, id, designation, "user", target,
                    null, null, "USER", null, now, now
                )
                repository.upsertAnnotation(annotation)
            } else {
                repository.updateUserSource(asset, id, designation)
            }
        }.exceptionOrNull()?.let { error ->
            val message = error.message ?: error.javaClass.simpleName
            // A failure does not end the method, so the reload below still runs and the error and
            // the refreshed list can both appear.
            stateFlow.value = stateFlow.value.copy(error = "标注保存失败：$message")
        }

        // A null detail also returns here, because null never equals the non-null asset.
        if (stateFlow.value.detail?.screen?.id != asset) return

        val tagRows = repository.getAnnotationsByScreen(asset)
        // State is read again after the suspending query instead of reusing a snapshot taken
        // before it.
        val state = stateFlow.value
        val screen = state.detail?.copy(
            annotations = tagRows.map { row ->
                ExploreAssetsViewModel.AnnotationRow(
                    row.targetType,
                    row.targetId,
                    row.source,
                    row.designation,
                    row.role,
                    row.confidence,
                    row.evidence,
                    row.band
                )
            }
        )
        stateFlow.value = state.copy(detail = screen)
    }
}
