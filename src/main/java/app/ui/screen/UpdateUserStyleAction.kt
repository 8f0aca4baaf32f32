/*
 * When invoked, replaces the view model's UI state with a copy whose editor is filled from the
 * stored profile. The do and avoid rules become newline-joined text, one rule per line, and
 * samples start empty.
 */
package app.ui.screen

import app.style.StyleProfile
import kotlinx.coroutines.flow.update

class UpdateUserStyleAction(
    private val viewModel: StyleViewModel,
    private val profile: StyleProfile
) : () -> Unit {
    /**
     * Because samples start empty, distilling stays disabled until at least 120 trimmed characters
     * are entered again.
     */
    override fun invoke() {
        // 用所选用户风格打开编辑器，并清除旧的提示信息。
        viewModel.uiStateFlow.update { current ->
            current.copy(
                editor = EditorState(
                    id = profile.id,
                    displayName = profile.displayName,
                    tagline = profile.tagline,
                    guidance = profile.guidance,
                    doText = profile.doRules.joinToString("\n"),
                    avoidText = profile.avoidRules.joinToString("\n"),
                    samples = ""
                ),
                error = null,
                info = null
            )
        }
    }
}
