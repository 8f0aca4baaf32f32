/*
 * Packs several no-argument callbacks into one class. kind picks the branch and decides how first
 * and second are cast, so a value of the wrong type throws ClassCastException only when invoked.
 * Kind 2 returns the result of ConsoleImpl.d, and every other kind returns Unit.
 */
package app.ui

import agent.tools.ChatFilesBrowser
import app.ui.screen.ConsoleProjectItem
import app.ui.screen.DeviceTag
import app.ui.screen.EditorViewModel
import app.ui.screen.WorkspaceScheduleTask
import com.garroro.app.domain.model.ProjectItemKind
import org.lormerex.lormerex.core.console.ConsoleImpl

/** 按 [kind] 分派的一组无参回调。 */
internal class ActionLambda(
    private val first: Any?,
    private val second: Any?,
    private val kind: Int,
) : () -> Any? {
    /** 选中的项目为工作区时把 [workspaceSelected] 置为 true。 */
    constructor(selectedItem: androidx.compose.runtime.MutableState<ConsoleProjectItem?>, workspaceSelected: androidx.compose.runtime.MutableState<Boolean>) : this(
        workspaceSelected,
        selectedItem,
        4,
    )

    override fun invoke(): Any? {
        when (this.kind) {
            0 -> {
                (second as androidx.compose.runtime.MutableState<Any?>).value =
                    (first as ArrayList<ChatFilesBrowser.NamedItem>).map { i -> i.name }
            }
            1 -> {
                val state = second as androidx.compose.runtime.MutableState<Set<String>>
                val targetId = (first as DeviceTag).id
                // Toggles membership. With {"a"}, id "a" gives {} and id "b" gives {"a", "b"}. A
                // new set is assigned rather than the old one being mutated.
                state.value = if (state.value.contains(targetId)) state.value - targetId else state.value + targetId
            }
            2 -> return ConsoleImpl.d(first as ConsoleImpl, second as Int)
            3 -> (first as (String) -> Unit).invoke((second as WorkspaceScheduleTask).id)
            4 -> {
                // The secondary constructor stores workspaceSelected in first and selectedItem in
                // second, which matches these casts. A null selection leaves the flag unchanged.
                if ((second as androidx.compose.runtime.MutableState<ConsoleProjectItem?>).value?.kind == ProjectItemKind.WORKSPACE) {
                    (first as androidx.compose.runtime.MutableState<Boolean>).value = true
                }
            }
            // Kind 5 hides progress before it runs the callback. Any kind other than 0 to 5 sets
            // the boolean state to false and then calls the callback with true.
            5 -> {
                (first as EditorViewModel).hideProgress()
                (second as () -> Unit).invoke()
            }
            else -> {
                (second as androidx.compose.runtime.MutableState<Boolean>).value = false
                (first as (Boolean) -> Unit).invoke(true)
            }
        }
        return Unit
    }
}
