/*
 * Two-argument callback whose fields are untyped and cast per branch, so source, valueState, first
 * and second must hold the types the chosen branch expects or the casts throw ClassCastException.
 * The scan branch clears a state value and hands its arguments to the scan coordinator; the task
 * branch builds a task, prepends it to the workspace state and closes a flag.
 */
package app.ui.screen

import androidx.compose.runtime.MutableState
import com.garroro.app.data.explore.ExploreScanCoordinator

// kind 0 starts an explore scan; any other kind creates a scheduled task.
class CreateTaskAction(
    val kind: Int,
    val source: Any,
    val valueState: Any,
    val first: Any,
    val second: Any?,
) : (Any?, Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg1: Any?, arg2: Any?) {
        when (kind) {
            0 -> {
                // arg1 is the scan mode and arg2 the preview flag; valueState is cleared to null
                // before first and second are passed as the first two start arguments.
                val scope = arg1 as ExploreScanCoordinator.ScanMode
                val previewEnabled = arg2 as Boolean
                (valueState as MutableState<String?>).value = null
                (source as ExploreMapViewModel).scanCoordinator.start(
                    first as String,
                    second as String?,
                    scope,
                    previewEnabled,
                )
            }

            else -> {
                val profile = arg1 as ScheduleKind
                val scriptName = arg2 as String
                // The task name falls back from valueState to the picked file's name and then to
                // "new_task.js", so with both null the task is named new_task.js.
                val pickedName = (valueState as MutableState<String?>).value
                    ?: (first as MutableState<WorkspaceFileItem?>).value?.name
                    ?: "new_task.js"

                val viewModel = source as ProjectWorkspaceViewModel
                // The id is "t" followed by the current epoch milliseconds; the fourth argument
                // joins the schedule kind's label and the script name with " · ".
                val task = ScheduledTask(
                    "t${System.currentTimeMillis()}",
                    pickedName,
                    profile,
                    "${profile.label} · $scriptName",
                    scriptName,
                    true,
                    0,
                )
                // Retries until the update lands on the latest state, so tasks added meanwhile are
                // kept; after it succeeds, second is set to false.
                while (true) {
                    val prev = viewModel.uiState.value
                    // The new task goes first; the summary keeps the count of enabled tasks.
                    val newTasks = listOf(task) + prev.tasks
                    if (viewModel.uiState.compareAndSet(
                            prev,
                            prev.copy(
                                tasks = newTasks,
                                summary = prev.summary.copy(enabledCount = newTasks.count { it.enabled }),
                                message = "定时任务已创建：$pickedName",
                            ),
                        )
                    ) break
                }
                (second as MutableState<Boolean>).value = false
            }
        }
    }
}
