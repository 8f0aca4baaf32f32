/*
 * Packs one of five deferred actions into a single callable and picks the branch by kind; each
 * branch casts first, second and third to the types it needs. Callers build it with the
 * four-argument constructor, or with the secondary one for kind 3, and invoke it later. Every
 * branch except kind 1 returns Unit. The branches share no state and touch only the objects passed
 * in.
 */
package app.ui.devicemgmt

import android.hardware.display.VirtualDisplay
import android.media.ImageReader
import android.util.Log

import org.lormerex.lormerex.runtime.api.augment.zip.ZipNativeObject

import app.style.StyleProfile
import app.style.StyleProfileStore
import app.style.StyleProfileValidator
import app.ui.screen.DialogStates
import app.ui.screen.ScriptPickOption
import app.ui.screen.StyleSettingsViewModel
import app.scrollstep.internal.ScrollStepThreads
import com.garroro.app.data.explore.ExploreAction

/** Runs one of several deferred actions, selected by [kind]. */
class DeferredAction(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
) : () -> Any? {

    /**
     * The parameters come in the order first, third, second, which differs from the field order,
     * so the int source lands in first, the target int state in second and the Boolean state in
     * third.
     */
    constructor(first: androidx.compose.runtime.MutableIntState, third: androidx.compose.runtime.MutableState<Boolean>, second: androidx.compose.runtime.MutableIntState) : this(3, first, second, third)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // Casts are unchecked, so a field of the wrong type for its kind throws ClassCastException
        // only when invoked, never at construction.
        when (kind) {
            0 -> {
                // The picked option's value goes to the callback held in first, and only then is
                // the Boolean state in third cleared.
                val value = (second as ScriptPickOption).value
                (first as (String) -> Any?)(value)
                (third as androidx.compose.runtime.MutableState<Boolean>).value = false
                return Unit
            }
            // This branch returns the result of ZipNativeObject.Companion.c unchanged, and it is
            // the only branch that does not return Unit.
            1 -> return ZipNativeObject.Companion.c(first as ZipNativeObject, second as String, third as O9.i_2)
            2 -> {
                // The display supplier may yield null, in which case setSurface is skipped; the
                // callback in second still runs before the detach.
                val display = (first as () -> VirtualDisplay?)()
                (second as () -> Any?)()
                // runCatching keeps a failing setSurface from aborting the branch: the error is
                // only reported, and the delayed release is still scheduled.
                val error = runCatching {
                    display?.setSurface(null)
                    Log.d("StepScroll-MediaOps", "virtual display surface detached")
                }.exceptionOrNull()
                if (error != null) {
                    D3.d_2.e("setSurface(null): ", error.message, "StepScroll-MediaOps")
                }
                // The display and the ImageReader from third, either possibly null, go into an
                // ExploreAction posted to captureHandler 240 ms later, so it runs after the detach
                // and on that handler's thread.
                val release = ExploreAction(display, third as ImageReader?, 5)
                ScrollStepThreads.captureHandler.postDelayed(A2.t_2(release, 8), 240L)
                return Unit
            }
            3 -> {
                val target = second as androidx.compose.runtime.MutableIntState
                val current = (first as androidx.compose.runtime.MutableIntState).getIntValue()
                // 1 maps back to 0, any other value is kept
                val index = if (current != 1) current else 0
                DialogStates.setShown(third as androidx.compose.runtime.MutableState<Boolean>, true)
                target.setIntValue(index)
                return Unit
            }
            else -> {
                // Any kind other than 0 to 3 deletes a user style profile, and the pending state
                // in third is cleared to null first.
                val viewModel = first as StyleSettingsViewModel
                val profile = second as StyleProfile
                (third as androidx.compose.runtime.MutableState<StyleProfile?>).value = null
                val id = profile.id
                val store = viewModel.store
                // Holding the store lock across the id check, file deletion, selection change and
                // state update keeps deletions made through this branch from interleaving.
                val deleted = synchronized(store) {
                    val repository = store.repository
                    // A profile is deleted only when its id matches idPattern; a rejected id or a
                    // failed delete makes deleted false.
                    if (StyleProfileValidator.idPattern.e(id) && repository.fileFor(id).delete()) {
                        val remaining = repository.listUserProfiles()
                        val current = store.state.value.selectedId
                        // The deleted profile can no longer stay selected
                        val selection = if (current == "user:$id") "none" else current
                        val resolved = StyleProfileStore.resolveSelection(store.state.value.builtInProfiles, selection, remaining)
                        // The resolved selection is persisted before the in-memory state changes.
                        store.persistSelection(resolved)
                        val flow = store.state
                        // The loop reads the state and calls i with it and a copy holding the new
                        // list and selection, repeating until i returns true.
                        while (true) {
                            val value = flow.value
                            if (flow.i(value, value.copy(userProfiles = remaining, selectedId = resolved))) break
                        }
                        true
                    } else {
                        false
                    }
                }
                // On failure only the error is shown; the pending job and the UI state stay
                // untouched.
                if (!deleted) {
                    viewModel.showError("删除失败：风格文件不存在")
                    return Unit
                }
                // Any pending job is passed null through a and cleared from the view model.
                val job = viewModel.pendingJob
                if (job != null) {
                    job.a(null)
                    viewModel.pendingJob = null
                }
                val uiState = viewModel.uiState
                while (true) {
                    val value = uiState.value
                    val editor = value.editor
                    // Same retry pattern: the editor is closed only if it was editing the deleted
                    // id, distilling and the error are reset, and the deleted message is set.
                    if (uiState.i(
                            value,
                            value.copy(
                                editor = if (editor?.profileId == id) null else value.editor,
                                isDistilling = false,
                                errorMessage = null,
                                message = "已删除",
                            ),
                        )
                    ) break
                }
                return Unit
            }
        }
    }
}
