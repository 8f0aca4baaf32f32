/*
 * Starts distillation from the editor's pasted samples. Nothing happens without an editor or while
 * busy.
 */
package app.ui.screen

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class SnippetLengthCheck(
    private val vm: StyleSettingsViewModel
) {
    operator fun invoke() {
        val state = vm.state.value
        val editor = state.editor ?: return
        if (state.busy) return
        val snippet = editor.samples.trim()
        // The length is measured after trimming, so 130 characters with 15 surrounding spaces
        // count as 115 and are rejected.
        if (snippet.length < 120) {
            vm.showError("请至少粘贴 120 字代码样本")
            return
        }
        // The new job overwrites whatever distillJob previously held.
        vm.distillJob = vm.viewModelScope.launch { DistillContinuation(vm, snippet).run() }
    }
}
