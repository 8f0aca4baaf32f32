/*
 * Runs one installed app from the console and reports a single final status for it. It marks the
 * UI as running and resets the shared run-session state and the entry cache. It then prepares the
 * runtime on the IO dispatcher and takes one of two branches. In the vault branch, the app already
 * ran during preparation. In the local branch, the resolved script is executed through the view
 * model's runtime facade. Status and message build up in local variables and are handed to
 * onFinished exactly once from the outer finally. The same cleanup also removes this app from
 * activeSessions.
 */
package app.ui.screen

import android.util.Log
import app.runcontrol.RunHandle
import app.runcontrol.RunStatus
import hooks.ExternalHooks
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import script.detect.RunPipeline
import app.adapter.PluginPreparer
import app.ui.screen.ConsoleViewModel.PreparedLocal
import app.ui.screen.ConsoleViewModel.PreparedRun
import app.ui.screen.ConsoleViewModel.PreparedVault
import app.runtime2.RunSessionState

class RunInstalledAppJob(
        private val viewModel: ConsoleViewModel,
        private val appId: String,
        private val onFinished: RunHandle,
        private val request: ConsoleProjectItem,
    ) {
        /**
         * Cancellation is caught only to record STOPPED and is then rethrown, so the finally block
         * reports STOPPED and the coroutine still ends cancelled.
         */
        suspend fun run() {
            viewModel.uiState.update {
                it.copy(isRunning = true)
            }
            // The shared session state and the entry cache are cleared before preparation, so
            // values from an earlier run cannot leak into this run's entry resolution or logs.
            RunSessionState.reset()
            RunPipeline.entryCache.clear()

            // These defaults assume success. Only the failure and cancellation paths overwrite
            // them, and the finally block reads whatever they hold at exit.
            var status = RunStatus.SUCCESS
            var runMessage = "运行完成"
            var startMillis = 0L
            var elapsedStart = 0L
            try {
                startMillis = System.currentTimeMillis()
                elapsedStart = System.currentTimeMillis()
                // PrepareRuntime wraps every exception in a Result, so a failed decrypt or a
                // missing script arrives here as isSuccess false instead of being thrown.
                val prepareResult = withContext(Dispatchers.IO) { PrepareRuntime(viewModel, appId).invoke() }
                if (prepareResult.isSuccess) {
                    // getOrThrow cannot throw here because isSuccess was checked just above.
                    when (val prepared = prepareResult.getOrThrow()) {
                        is PreparedVault -> {
                            viewModel.lastRunTarget = null
                            // Records how long preparation took in milliseconds, measured from
                            // startMillis.
                            RunSessionState.setPendingStart(System.currentTimeMillis() - startMillis)
                            // Takes the session lock once before reporting.
                            synchronized(RunSessionState.lock) {
                            }
                            Log.i("RunPipeline", "runInstalledApp vaultExecuted appId=$appId")
                            // The hook is posted to the main handler, so it runs on that handler's
                            // thread rather than on this coroutine.
                            ExternalHooks.mainHandler.post { ExternalHooks.onVaultExecuted() }
                            synchronized(RunSessionState.lock) {
                                // In the vault case the app ran during preparation, so the execute
                                // duration is recorded as zero, and only while the session is
                                // still active.
                                if (RunSessionState.sessionActive) RunSessionState.executeDurationMs = 0L
                            }
                            RunSessionState.logState("vaultExecuted")
                            ExternalHooks.log("vaultFinished")
                            viewModel.uiState.update {
                                it.copy(lastRunMessage = "「${request.itemName}」运行完成（保险柜）")
                            }
                            // The UI message includes the item name, while the message passed to
                            // onFinished does not.
                            runMessage = "运行完成（保险柜）"
                        }

                        is PreparedLocal -> {
                            viewModel.lastRunTarget = null
                            val work = prepared
                            RunSessionState.setPendingStart(System.currentTimeMillis() - startMillis)
                            // Takes the session lock once before reporting.
                            synchronized(RunSessionState.lock) {
                            }
                            val mainScript = work.app?.mainScript
                            val uiMainScript = work.app?.uiMainScript
                            Log.i("RunPipeline", "runInstalledApp entryScript=${work.entry.entryScript} resolvedBy=${work.entry.resolvedBy} file=${work.scriptFile.name} entryAlreadyResolved=${work.entryAlreadyResolved} mainScript=$mainScript uiMainScript=$uiMainScript wd=${RunSessionState.shortPath(work.runtimeDir.absolutePath)}")
                            val programEntry = System.currentTimeMillis()
                            RunSessionState.touch(System.currentTimeMillis() - programEntry)
                            val executeInMainProcess = true
                            try {
                                val executeStart = System.currentTimeMillis()
                                // The call returns a Result, so script failures are handled by
                                // onFailure below rather than by the surrounding catch.
                                val result = viewModel.runtimeFacade.executeScriptFile(
                                    scriptPath = work.scriptFile.absolutePath,
                                    workingDirectory = work.runtimeDir.absolutePath,
                                    entryAlreadyResolved = work.entryAlreadyResolved,
                                    null,
                                )
                                result.onSuccess {
                                    viewModel.uiState.update { state ->
                                        state.copy(lastRunMessage = "「${request.displayName}」运行完成")
                                    }
                                }
                                result.onFailure { error ->
                                    status = RunStatus.FAILED
                                    // Falls back to a fixed failure text when the error has no
                                    // message. The same text is shown in the UI.
                                    runMessage = error.message ?: "运行失败"
                                    viewModel.uiState.update { state ->
                                        state.copy(errorMessage = error.message ?: "运行失败")
                                    }
                                }
                                // Measures only the execute call. Preparation time was already
                                // reported through setPendingStart.
                                val executeElapsed = System.currentTimeMillis() - executeStart
                                // The duration is written under the session lock, and only if the
                                // session is still active, so a session that was already
                                // deactivated is not updated.
                                val returnedEvent = synchronized(RunSessionState.lock) {
                                    if (RunSessionState.sessionActive) RunSessionState.executeDurationMs = executeElapsed
                                    if (executeInMainProcess) "mainProcessExecuteReturned" else "executeReturned"
                                }
                                RunSessionState.logState(returnedEvent)
                                if (!executeInMainProcess) {
                                    val finishedEvent = synchronized(RunSessionState.lock) {
                                        if (RunSessionState.sawUi) "localFinishedSawUi" else "localFinished"
                                    }
                                    ExternalHooks.log(finishedEvent)
                                }
                            } finally {
                                if (!executeInMainProcess) PluginPreparer.onLocalRunFinished()
                            }
                        }
                    }
                } else {
                    // Timing is recorded on the failure path too, so the session still shows how
                    // long the failed preparation took.
                    RunSessionState.setPendingStart(System.currentTimeMillis() - startMillis)
                    val error = prepareResult.exceptionOrNull()
                    // Maps the exception, which may be null, to the stage and message used both in
                    // the log and in the UI.
                    val failed = viewModel.describePrepareFailure(error)
                    Log.e("RunPipeline", "runInstalledAppPrepareFailed appId=$appId stage=${failed.stage} reason=${error?.javaClass?.simpleName} exception=${error?.message}", error)
                    RunSessionState.logState("decryptFailed")
                    viewModel.uiState.update {
                        it.copy(errorMessage = failed.message)
                    }
                    status = RunStatus.FAILED
                    runMessage = failed.message
                }
            } catch (error: CancellationException) {
                status = RunStatus.STOPPED
                runMessage = "已停止"
                throw error
            } finally {
                // The session is deactivated only when PluginPreparer reports no active session of
                // its own.
                if (!PluginPreparer.isSessionActive()) RunSessionState.deactivate()
                ExternalHooks.clearMessage()
                viewModel.lastRunTarget = null
                viewModel.activeSessions.remove(appId)
                // With concurrent runs, only the last one to finish clears isRunning, so the UI
                // stays in the running state while any other app session remains.
                if (viewModel.activeSessions.isEmpty()) {
                    viewModel.uiState.update {
                        it.copy(isRunning = false)
                    }
                }
                // Called once per run because it sits in finally. This holds for success, failure
                // and cancellation alike.
                onFinished.finish(status, runMessage)
            }
        }

        // Nested class RunInstalledAppJob.PrepareRuntime is declared inside RunInstalledAppJob.kt.

        private class PrepareRuntime(private val viewModel: ConsoleViewModel, private val appId: String) {

            /**
             * Any exception thrown in this block becomes a failed Result, including the getOrThrow
             * on the decrypt result and the error() call below.
             */
            suspend operator fun invoke(): Result<PreparedRun> = runCatching {
                val prepared = viewModel.installedAppRepository.decrypt(appId).getOrThrow()
                // A vault run needs no script, so entry resolution is skipped entirely.
                if (prepared.executedInVault) {
                    return@runCatching PreparedVault(prepared)
                }
                val app = viewModel.installedAppRepository.find(appId)
                // A stored main script that is null or blank, for example "", is ignored, and the
                // main script is resolved from the runtime directory instead.
                val mainScript = app?.mainScript.takeUnless { it.isNullOrBlank() } ?: viewModel.resolveMainScript(prepared.runtimeDir)
                // The bootstrap entry is chosen from the UI main script, the main script and the
                // package script paths. It records how it was chosen in resolvedBy.
                val bootstrap = RunPipeline.resolveEntryScript(app?.uiMainScript, prepared.runtimeDir, mainScript, prepared.packageScriptPaths)
                // If the view model cannot locate the entry file it returns null. The error call
                // then throws, and the failed Result's message names the entry script that was
                // looked for.
                val entry = viewModel.resolveEntryScript(prepared.runtimeDir, bootstrap.entryScript, mainScript, bootstrap.resolvedBy, prepared.mainScriptInMemory)
                    ?: error("运行目录内找不到可执行脚本: ${bootstrap.entryScript}")
                // Bundles the runtime directory, the bootstrap entry, the resolved file, the app
                // record and the already-resolved flag that the local branch of run reads back.
                PreparedLocal(prepared.runtimeDir, bootstrap, entry.file, app, entry.entryAlreadyResolved)
            }
        }

    }
