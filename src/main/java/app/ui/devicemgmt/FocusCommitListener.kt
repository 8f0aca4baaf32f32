package app.ui.devicemgmt

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

// Commits the trimmed text once focus is lost and the text is non-empty and changed.
class FocusCommitListener(
    val onCommit: (String, String) -> Unit,
    val textState: MutableState<String>,
    val previousText: String?,
    val key: String,
) : (FocusState) -> Unit {
    override fun invoke(focus: FocusState) {
        if (!focus.isFocused) {
            val sanitized = textState.value.trim()
            // Blank text never commits. After trimming, " ab " against a previous "ab" counts as
            // unchanged.
            if (sanitized.isNotEmpty() && sanitized != previousText) {
                onCommit(key, sanitized)
            }
        }
    }
}
