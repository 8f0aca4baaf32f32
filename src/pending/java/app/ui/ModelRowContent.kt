/*
 * Renders one AgentMemoryEntity row of a lazy list. It skips when scope and index are unchanged,
 * and otherwise passes MemoryEntryRow two remembered per-entry callbacks.
 */
package app.ui

import agent.memory.AgentMemoryEntity

class ModelRowContent(
    val items: List<AgentMemoryEntity>,
    val expandedState: androidx.compose.runtime.MutableState<*>,
    val selectedState: androidx.compose.runtime.MutableState<*>,
) : Function4<Any?, Any?, Any?, Any?, Any?> {
    override fun invoke(scopeArg: Any?, indexArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val scope = scopeArg as androidx.compose.foundation.lazy.LazyItemScope
        val index = (indexArg as Number).toInt()
        val composer = composerArg as androidx.compose.runtime.Composer
        val changed = (changedArg as Number).toInt()
        var dirty = changed
        // Scope is compared only when the caller left bits 1–2 unset: 4 if it changed, 2 if not.
        if ((changed and 6) == 0) {
            dirty = (if (composer.changed(scope)) 4 else 2) or changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // 146 needs bits 2 and 16 (scope and index unchanged) plus caller bit 128, with bit 0
        // clear. Changed 128 with nothing new gives 146 and may skip.
        if ((dirty and 0x93) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val entry = items[index]
            composer.startReplaceGroup(-1589899302)
            composer.startReplaceGroup(-744023088)
            // The callback is rebuilt only when entry changed at this slot or the slot is still
            // Composer.Empty, so an unchanged entry keeps the same lambda.
            val expandChanged = composer.changed(entry)
            var onExpandedChange = composer.rememberedValue()
            val empty = androidx.compose.runtime.Composer.Empty
            if (expandChanged || onExpandedChange === empty) {
                onExpandedChange = ExpandedToggleLambda(entry, expandedState)
                composer.updateRememberedValue(onExpandedChange)
            }
            val expandAction = onExpandedChange as Function0
            composer.endReplaceGroup()
            composer.startReplaceGroup(-744022186)
            val selectChanged = composer.changed(entry)
            var onSelectedChange = composer.rememberedValue()
            if (selectChanged || onSelectedChange === empty) {
                onSelectedChange = SelectedToggleLambda(entry, selectedState)
                composer.updateRememberedValue(onSelectedChange)
            }
            val selectAction = onSelectedChange as Function0
            composer.endReplaceGroup()
            // The start and end group calls must stay paired and in this order, because remembered
            // values are matched by position.
            McpSettingsScreens.MemoryEntryRow(entry, expandAction, selectAction, composer, 0)
            composer.endReplaceGroup()
        }
        return Unit
    }
}
