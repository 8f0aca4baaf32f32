/*
 * One function class whose behaviour depends on `kind`, with `first`, `second` and `third` cast to
 * different types for each kind. A caller must pass matching objects, or the casts throw. Kind 0
 * finishes a workspace rename dialog, kind 1 adds chat message items to a lazy list, and kind 2
 * registers a lifecycle observer. Any other kind reports a file sent to a device.
 */
package app.ui.screen

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import com.garroro.app.domain.model.AiChatMessage
import com.garroro.app.domain.model.ProjectItemKind
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class MultiActionHandler(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?
) : (Any?) -> Any? {
    /**
     * Builds kind 2 and reorders the arguments so `first` is the owner, `second` the state and
     * `third` the context.
     */
    constructor(owner: LifecycleOwner, context: Context, state: MutableState<*>) : this(2, owner, state, context)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> {
                val newName = value as String
                // The !! throws when no item is selected, so kind 0 needs a selection before it is
                // invoked.
                val selectedProjectItem = (second as MutableState<ConsoleProjectItem?>).value!!
                val vm = first as ConsoleViewModel
                if (selectedProjectItem.kind == ProjectItemKind.WORKSPACE) {
                    selectedProjectItem.rootDir?.let { dir ->
                        val safeName = newName.trim()
                        // A rename is launched only for a non-blank, changed name on a workspace
                        // item with a root directory; the dialog closes in every case.
                        if (safeName.isNotEmpty() && safeName != selectedProjectItem.itemName) {
                            vm.viewModelScope.launch {
                                vm.renameProjectFileItem(dir, safeName)
                            }
                        }
                    }
                }
                (third as MutableState<Boolean>).value = false
                // The selection is cleared after the dialog flag is set to false.
                second.value = null
                Unit
            }
            1 -> {
                val a = value as LazyListScope
                val tail = first as List<AiChatMessage>
                // The item count, keys and content types are all derived from the same `tail`
                // list, so they stay in step.
                a.items(tail.size, key = KeyLambda(ValueMapper(17), tail, 3), contentType = ContentTypeLambda(NoopLambda.NOOP_SECOND, tail, 2), itemContent = ComposableLambda(ChatItemLambda(tail, second as Set<*>, third as (AiChatMessage) -> Unit, 1), -632812321, true))
            }
            2 -> {
                val observer = PermissionResumeObserver(third as Context, second as MutableState<Boolean>)
                (first as LifecycleOwner).lifecycle.addObserver(observer)
                // Returns an object holding the owner and the observer just added; this is the
                // only branch whose result is not Unit.
                LifecycleObserverDisposable(first, observer)
            }
            else -> {
                val item = value as WorkspaceFileItem
                // A missing device gives an empty name in the message.
                val deviceName = (second as MutableState<WorkspaceDeviceItem?>).value?.name ?: ""
                val vm = first as ProjectWorkspaceViewModel
                vm._state.update { it.copy(message = "已发送 ${item.name} 到 $deviceName") }
                (third as MutableState<Boolean>).value = false
                // As in kind 0, the flag is set to false and the selection cleared after the
                // message is posted.
                second.value = null
                Unit
            }
        }
    }
}
