package app.ui.screen

import android.os.SystemClock
import android.util.Log
import androidx.lifecycle.viewModelScope
import app.overlay.LaunchOverlay
import app.runcontrol.RunType
import com.garroro.app.domain.model.ProjectItemKind
import java.io.File
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

// Part of the top-level declarations of ProjectItemComposables: the routine that dispatches a
// project item to its action.

internal fun dispatchItem(
    onFileSelected: (File) -> Unit,
    viewModel: ConsoleViewModel,
    item: ConsoleProjectItem
) {
    when (item.kind) {
        ProjectItemKind.WORKSPACE -> {
            item.rootDir?.let(onFileSelected)
        }
        ProjectItemKind.OWN_APP, ProjectItemKind.RECEIVED_APP -> {
            // Apps without an installed id are ignored.
            val appId = item.installedAppId ?: return
            if (item.kind != ProjectItemKind.OWN_APP && item.kind != ProjectItemKind.RECEIVED_APP) {
                return
            }
            // 去重：准备阶段连续点击时忽略后续
            if (viewModel.lastRunTarget == appId) {
                Log.i("RunPipeline", "runInstalledApp skipped appId=$appId prepareInFlight")
                return
            }
            val handle = viewModel.runSessions.tryBegin(
                RunType.CONSOLE,
                "控制台 · ${item.itemName}",
                0
            )
            if (handle == null) {
                // Another task holds the run slot: report it instead of starting
                val active = viewModel.runSessions.activeTaskName() ?: "未知任务"
                Log.w("RunPipeline", "runInstalledApp rejected appId=$appId active=$active")
                viewModel.uiState.update { it.copy(message = "已有任务在运行：$active，请先停止") }
                return
            }
            val hadPrevious = viewModel.activeSessions.containsKey(appId)
            // Cancel any earlier job for this app and stop all runtime work before starting, so
            // only one run per app is tracked.
            viewModel.activeSessions.remove(appId)?.cancel()
            viewModel.runtimeFacade.stopAll()
            if (hadPrevious) {
                Log.i("RunPipeline", "runInstalledApp restart appId=$appId stopPrevious=true")
            }
            // Set only after the run slot is taken, so further taps on this app hit the skip check
            // above until the target is cleared.
            viewModel.lastRunTarget = appId
            val context = viewModel.context
            LaunchOverlay.startedAt = SystemClock.elapsedRealtime()
            LaunchOverlay.onDismiss = { viewModel.onOverlayDismissed() }
            val applicationContext = context.applicationContext
            // The overlay is shown from the main handler and gets the application context, not the
            // view model's.
            LaunchOverlay.mainHandler.post { LaunchOverlay.show(applicationContext) }
            val job = viewModel.viewModelScope.launch {
                viewModel.runInstalledApp(appId, handle, item)
            }
            // Recorded under appId so the next dispatch for this app cancels it.
            viewModel.activeSessions[appId] = job
            handle.setOnStop {
                job.cancel()
                viewModel.onRunStopped(handle)
            }
        }
    }
}
