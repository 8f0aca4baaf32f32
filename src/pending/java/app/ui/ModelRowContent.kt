package app.ui

import agent.memory.AgentMemoryEntity

class ModelRowContent(
    val items: List<AgentMemoryEntity>,
    val expandedState: W.p0_2<*>,
    val selectedState: W.p0_2<*>,
) : S7.q_2 {
    override fun c(scopeArg: Any?, indexArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val scope = scopeArg as D.c_2
        val index = (indexArg as Number).toInt()
        val composer = composerArg as W.k
        val changed = (changedArg as Number).toInt()
        var dirty = changed
        // If bits 1–2 of changed are both clear, J(scope) picks 4 or 2 for them.
        if ((changed and 6) == 0) {
            dirty = (if (composer.J(scope)) 4 else 2) or changed
        }
        // Likewise for bits 16–32: h(index) picks 32 or 16.
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.h(index)) 32 else 16)
        }
        // Skips only when the masked bits equal 0x92: bits 2, 16 and 128 set, bit 1 clear. With
        // changed 0 the most it reaches is 18, so skipping needs bit 128 from the caller.
        if ((dirty and 0x93) == 146 && composer.t()) {
            composer.x()
        } else {
            val entry = items[index]
            composer.K(-1589899302)
            composer.K(-744023088)
            // Both callbacks are keyed on entry, so a different entry at the same index gets fresh
            // lambdas.
            val expandChanged = composer.J(entry)
            var onExpandedChange = composer.f()
            val empty = W.k.a_2.a
            if (expandChanged || onExpandedChange === empty) {
                onExpandedChange = ExpandedToggleLambda(entry, expandedState)
                composer.D(onExpandedChange)
            }
            val expandAction = onExpandedChange as S7.a_2
            composer.C()
            composer.K(-744022186)
            val selectChanged = composer.J(entry)
            var onSelectedChange = composer.f()
            if (selectChanged || onSelectedChange === empty) {
                onSelectedChange = SelectedToggleLambda(entry, selectedState)
                composer.D(onSelectedChange)
            }
            val selectAction = onSelectedChange as S7.a_2
            composer.C()
            McpSettingsScreens.MemoryEntryRow(entry, expandAction, selectAction, composer, 0)
            composer.C()
        }
        return Unit
    }
}
