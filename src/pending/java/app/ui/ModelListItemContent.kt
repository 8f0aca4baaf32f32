/*
 * Item body for a lazy list. Unless recomposition can be skipped, it builds a ModelListContent
 * from the eight captured values and shows it through SectionCard.
 */
package app.ui

import app.llm.LlmConfig

class ModelListItemContent(
    val results: ArrayList<*>,
    val theme: androidx.compose.material3.ColorScheme,
    val models: List<String>,
    val expanded: androidx.compose.runtime.MutableState<Boolean>,
    val selection: LlmConfig,
    val onSelect: (String) -> Unit,
    val onEdit: (String) -> Unit,
    val addDialogOpen: androidx.compose.runtime.MutableState<Boolean>,
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        // This cast only checks the receiver type, and scope is not used afterwards.
        scope as androidx.compose.foundation.lazy.LazyItemScope
        val composer = composerArg as androidx.compose.runtime.Composer
        val changed = (changedArg as Number).toInt()
        // Skips only when changed masked with 0x11 equals 16 and the composer is skipping. For
        // example, changed 16 can skip, but 17 or 0 cannot.
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            ModelComposables.SectionCard(
                e0.b_2.b(
                    -545527347,
                    ModelListContent(results, theme, models, expanded, selection, onSelect, onEdit, addDialogOpen),
                    composer,
                ),
                composer,
                6,
            )
        }
        return Unit
    }
}
