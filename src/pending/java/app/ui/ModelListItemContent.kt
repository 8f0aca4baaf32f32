package app.ui

import app.llm.LlmConfig

class ModelListItemContent(
    val results: ArrayList<*>,
    val theme: T.w0_2,
    val models: List<String>,
    val expanded: W.p0_2<Boolean>,
    val selection: LlmConfig,
    val onSelect: (String) -> Unit,
    val onEdit: (String) -> Unit,
    val addDialogOpen: W.p0_2<Boolean>,
) : S7.p_2 {
    override fun invoke(scope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        scope as D.c_2
        val composer = composerArg as W.k
        val changed = (changedArg as Number).toInt()
        // Skips when bit 16 of changed is set, bit 1 is clear and composer.t() is true. Otherwise
        // the card content is emitted again.
        if ((changed and 0x11) == 16 && composer.t()) {
            composer.x()
        } else {
            // All eight fields pass through unchanged to ModelListContent.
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
