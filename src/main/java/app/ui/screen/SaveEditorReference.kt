/*
 * Gives a no-argument callback whose every call forwards to the held view model's saveEditor.
 */
package app.ui.screen

/** 对 [StyleSettingsViewModel.saveEditor] 的函数引用。 */
class SaveEditorReference(
    private val receiver: StyleSettingsViewModel
) : () -> Unit {
    override operator fun invoke() {
        receiver.saveEditor()
    }
}
