/*
 * Replaces the style editor with a fresh EditorState, keeps the other fields, and retries the
 * compare-and-set whenever another update wins.
 */
package app.ui.screen

class ResetSelectionAction(
    private val receiver: StyleSettingsViewModel,
) : () -> Unit {
    override fun invoke() {
        while (true) {
            val current = receiver.uiStateFlow.value
            val next = current.copy(
                editor = EditorState(),
            )
            if (receiver.uiStateFlow.compareAndSet(current, next)) break
        }
    }
}
