package com.garroro.app.service

import app.httpproxy.ScriptRuntimeFacade
import app.runcontrol.RunDirector
import app.runcontrol.RunHandle
import app.runcontrol.RunType
import app.sequence.ClickerPlaybackSettings
import app.sequence.ClickerSettingsStore
import com.garroro.app.data.explore.ExplorerVerifyController
import kotlinx.coroutines.flow.StateFlow

/** Registers a toolbar run of [total] steps; null while another run holds the slot. */
fun RunDirector.start(type: RunType, title: String, total: Int): RunHandle? =
    startRun(type, title, 0)?.also { it.reportProgress(0, total, "") }

val ClickerSettingsStore.settings: StateFlow<ClickerPlaybackSettings>
    get() = settingsStream

/** Starts verifying the sequence; false while another verification runs. */
fun ExplorerVerifyController.tryBegin(noteId: String, sequenceId: String): Boolean = tryStart(noteId, sequenceId)

val ExplorerVerifyController.RunEvent.summary: String
    get() = message.orEmpty()

val ExplorerVerifyController.RunEvent.isFinished: Boolean
    get() = state == ExplorerVerifyController.RunState.Finished

/** 1 when the run ended with the verdict PASS, else 0. */
val ExplorerVerifyController.RunEvent.passedCount: Int
    get() = if (verdict == "PASS") 1 else 0

/**
 * Runs the script file with [projectRootPath] as working directory, attached under [workspaceKey].
 * The call returns once the run ended, so its first output line has been written by then.
 */
suspend fun ScriptRuntimeFacade.executeScriptFile(
    filePath: String,
    projectRootPath: String?,
    waitForFirstNote: Boolean,
    workspaceKey: String?,
): Result<String> {
    if (projectRootPath != null && workspaceKey != null) attachProject(projectRootPath, workspaceKey)
    return execute(filePath, projectRootPath, false, null)
}

/** Runs [scriptContent] as an inline script; without a page UI mode or workspace it has no working directory. */
suspend fun ScriptRuntimeFacade.executeInlineScript(
    scriptContent: String,
    pageUiMode: String?,
    workspaceKey: String?,
): Result<String> = executeInlineScript(assistantCode = scriptContent, workdir = null, onCancel = null)

/** The run state of the event, as the toolbar's explore-run handler switches on it. */
val ExplorerVerifyController.RunEvent.kind: ExplorerVerifyController.RunState
    get() = state
