/*
 * A one-argument callback whose kind selects one of seven branches: fill a bitmap holder and
 * release a latch, forward the argument and both constructor values to a helper function, or
 * confirm a new file name for a project workspace. arg and viewModel are untyped and are cast per
 * kind, so the creating code must pair each kind with matching types, or invoke throws
 * ClassCastException.
 */
package com.garroro.app.service.scriptprocess

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.ui.screen.ConsoleProjectItem
import app.ui.screen.ConsoleViewModel
import app.ui.screen.CreateFileRunner
import app.ui.screen.dispatchItem
import app.ui.screen.ProjectWorkspaceViewModel
import kotlinx.coroutines.launch
import org.lormerex.lormerex.App
import org.lormerex.lormerex.execution.ScriptExecuteActivity
import org.lormerex.lormerex.runtime.ScriptRuntime
import org.lormerex.lormerex.runtime.api.augment.ui.UI
import org.lormerex.lormerex.storage.history.HistoryDao_Impl
import org.lormerex.lormerex.timing.IntentTask
import org.lormerex.lormerex.util.RhinoUtils
import org.mozilla.javascript.Context
import org.mozilla.javascript.Scriptable
import java.io.File
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

class ScriptActionCallback(
    val arg: Any?,
    val viewModel: Any?,
    val kind: Int,
) : Function1<Any?, Any?> {

    public override operator fun invoke(item: Any?): Any? {
        return when (kind) {
            // The bitmap is stored before the countdown, so whoever awaits the latch reads it.
            0 -> {
                (arg as Ref.ObjectRef<Bitmap?>).element = item as Bitmap?
                (viewModel as CountDownLatch).countDown()
                Unit
            }
            1 -> App.b(
                arg as ArrayList<*>,
                viewModel as ArrayList<*>,
                item as IntentTask,
            )
            2 -> UI.N(
                arg as ScriptRuntime,
                viewModel,
                item as ScriptExecuteActivity,
            )
            3 -> HistoryDao_Impl.g(
                arg as String,
                viewModel as List<*>,
                item as androidx.sqlite.SQLiteConnection,
            )
            4 -> RhinoUtils.d(
                arg as Scriptable,
                viewModel as String,
                item as Context,
            )
            5 -> {
                dispatchItem(
                    arg as (File) -> Unit,
                    viewModel as ConsoleViewModel,
                    item as ConsoleProjectItem,
                )
                Unit
            }
            else -> {
                // Any kind other than 0 to 5 lands here. The MutableState flag is set to false
                // first, whether or not a file is created.
                val name = item as String
                (viewModel as MutableState<Boolean>).value = false
                val vm = arg as ProjectWorkspaceViewModel
                val fileName = name.trim()
                val flow = vm.state
                if (fileName.isEmpty()) {
                    // This is a compare-and-set retry: if the state changed between the read and
                    // the write, the loop reads again, so a concurrent update is not overwritten.
                    // A name made only of spaces trims to empty and ends here.
                    while (true) {
                        val current = flow.value
                        if (flow.compareAndSet(current, current.copy(message = "请输入文件名"))) break
                    }
                } else {
                    val value = flow.value
                    val projectDir = value.projectDir
                    // With no project directory nothing is created. Otherwise the target is the
                    // path under projectDir named after the current tab, for example
                    // projectDir/scripts for a tab named scripts, and the runner gets the state
                    // snapshot read above.
                    if (projectDir != null) {
                        val targetFile = File(projectDir, value.currentTab.name)
                        vm.viewModelScope.launch {
                            CreateFileRunner(vm, targetFile, fileName, value)
                        }
                    }
                }
                Unit
            }
        }
    }
}
