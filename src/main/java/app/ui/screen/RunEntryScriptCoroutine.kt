/*
 * Resolves which script to run for the project at scriptFile and executes it, or reports why it
 * cannot. ScriptEntryResolver supplies the main script, the script list, the chosen entry with how
 * it was resolved, and the entry's File. If that file is missing or not a regular file, the run
 * ends with a warning log, an error in viewModel.state and a Toast. Otherwise the chosen entry may
 * be saved as the UI main script before executeScript runs. Label 1 marks an execution that
 * suspended.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.screen

import android.util.Log
import android.widget.Toast
import app.script.ScriptEntryResolver
import com.garroro.app.domain.model.ScriptLogLevel
import java.io.File
import kotlin.coroutines.Continuation

/**
 * 解析项目的入口脚本并运行;找不到入口脚本时记录警告、写入错误状态并弹 Toast。
 */
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.garroro.app.ui.screen.ProjectWorkspaceViewModel\$runEntryScript\$1", f = "ProjectWorkspaceViewModel.kt", l = [514], m = "invokeSuspend")
internal class RunEntryScriptCoroutine(
    @JvmField val scriptFile: File,
    continuation: Continuation<Any?>?,
    @JvmField val viewModel: ProjectWorkspaceViewModel,
) : kotlin.coroutines.jvm.internal.SuspendLambda(2, continuation), Function2<kotlinx.coroutines.CoroutineScope, Continuation<*>, Any?> {

    @JvmField
    var label = 0

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return RunEntryScriptCoroutine(scriptFile, completion as Continuation<Any?>, viewModel) as Continuation<Unit>
    }

    override fun invoke(scope: kotlinx.coroutines.CoroutineScope, continuation: Continuation<*>): Any? {
        return (create(scope, continuation) as RunEntryScriptCoroutine).invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                result.getOrThrow()
                val mainScript = ScriptEntryResolver.mainScript(scriptFile)
                val scripts = ScriptEntryResolver.scripts(scriptFile)
                val resolution = ScriptEntryResolver.resolve(ProjectWorkspaceViewModel.projectIdOf(scriptFile), scriptFile, mainScript, scripts)
                val entryScript = resolution.entry
                val file = ScriptEntryResolver.resolveScriptFile(scriptFile, entryScript)
                // A null result and a path that exists but is a directory are both treated as a
                // missing entry.
                if (file == null || !file.isFile) {
                    viewModel.appendLog(ScriptLogLevel.WARN, "未找到入口脚本 " + entryScript)
                    val state = viewModel.state
                    var value: Any?
                    do {
                        value = state.value
                    } while (!state.compareAndSet(value as ProjectWorkspaceUiState, value.copy(error = "未找到入口脚本 " + entryScript)))
                    val message = "未找到入口脚本 " + entryScript
                    Toast.makeText(viewModel.context, message, Toast.LENGTH_SHORT).show()
                    return Unit
                }
                // The start time is taken before the persist and log steps and is passed to
                // executeScript.
                val currentTimeMillis = System.currentTimeMillis()
                val isMainScript = entryScript == mainScript
                val resolvedBy = resolution.resolvedBy
                // Example: with mainScript "main", an entry "other" resolved by any rule except
                // "mainScript" is saved; an entry equal to "main" never is.
                if (!isMainScript && resolvedBy != "mainScript") {
                    ProjectWorkspaceViewModel.persistUiMainScript(scriptFile, entryScript)
                }
                Log.i("RunPipeline", "runProjectEntry entryScript=$entryScript resolvedBy=$resolvedBy mainScript=$mainScript")
                // Set before the call so that a resume after suspension goes to branch 1, which
                // only rethrows failures.
                label = 1
                if (ProjectWorkspaceViewModel.executeScript(viewModel, file, scriptFile, resolution.entry, true, currentTimeMillis, this) === suspended) {
                    return suspended
                }
            }
            1 -> result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}
