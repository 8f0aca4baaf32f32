/*
 * Holds the state of one open project workspace screen and starts, stops and logs the project's
 * script runs. Opening a project prepares its folders and attaches it to the script runtime off
 * the main thread, then fills the state with fixed device and task lists, stats and the file list
 * of the current tab. Every change goes through copy-updates of one StateFlow, and the log list,
 * running flags and error are shared by the run, stop and log methods. A run first claims the
 * single run slot from RunDirector, then binds upstream console output to the new script text,
 * runs the script, and always releases the slot in its finally block.
 */
package app.ui.screen

import android.provider.Settings
import android.util.Log
import app.adapter.PluginPreparer
import app.common.scriptTextFor
import app.di.InjectedApplication
import app.git.GitWorkspaceManager
import app.httpproxy.ScriptRuntimeFacade
import app.license2.FileRepository
import app.log.UpstreamConsoleLogBinder
import app.runcontrol.RunDirector
import app.runcontrol.RunState
import app.runcontrol.RunStatus
import app.runcontrol.RunType
import app.timeline.RunTimeline
import com.garroro.app.domain.model.ScriptLogEntry
import com.garroro.app.domain.model.ScriptLogLevel
import com.garroro.app.service.toolbar.LaunchTargetStore
import com.garroro.app.data.explore.ExplorerScriptDeployer
import com.garroro.app.data.explore.TargetAppsStore
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong
import java.util.regex.Pattern

class ProjectWorkspaceViewModel(
    private val appContext: InjectedApplication,
    val fileRepository: FileRepository,
    private val runtimeFacade: ScriptRuntimeFacade,
    val gitWorkspaceManager: GitWorkspaceManager,
    private val runDirector: RunDirector,
    internal val toolbarLaunchTargetStore: LaunchTargetStore,
    internal val explorerScriptAssetStore: ExplorerScriptDeployer,
    explorerTargetAppStore: TargetAppsStore,
) : ViewModel() {

    /**
     * Every mutation below goes through update with copy, so each change replaces the whole state
     * atomically, and observers see only complete snapshots.
     */
    private val _uiState = MutableStateFlow(ProjectWorkspaceUiState())
    val state: MutableStateFlow<ProjectWorkspaceUiState> = _uiState
    val uiState: MutableStateFlow<ProjectWorkspaceUiState> get() = _uiState
    internal val _state: MutableStateFlow<ProjectWorkspaceUiState> get() = _uiState
    val context: InjectedApplication get() = appContext

    val explorerTargets = explorerTargetAppStore.packagesFlow

    /**
     * Ids for log entries only ever increase and start at 1, because incrementAndGet runs before
     * first use; clearing the log list never resets them.
     */
    private val logSequence = AtomicLong(0)

    // Binding to the upstream console output; reset at the start of every run.
    private val upstreamLogBinding = UpstreamConsoleLogBinder.bind(
        scope = viewModelScope,
        isActive = { _uiState.value.isExecutingScript },
        sessionKey = { currentScriptText },
        projectPath = { _uiState.value.projectDir?.absolutePath },
        onLog = { level, text -> appendLog(level, text) },
    )

    /**
     * Volatile so that a value written here on the main thread or inside a run is visible to the
     * binding's sessionKey lambda when that lambda runs on another thread.
     */
    @Volatile private var currentScriptText: String? = null

    private var currentPath: String? = null

    private var refreshFilesJob: Job? = null

    // ── 项目打开 ─────────────────────────────────────────────────────────────

    fun openProject(file: File) {
        // Opening the same absolute path again does nothing at all, so no folders are recreated
        // and the state is not rebuilt.
        if (currentPath == file.absolutePath) return
        currentPath = file.absolutePath
        currentScriptText = scriptTextFor(file)
        viewModelScope.launch {
            // Folder creation and runtime attach happen on IO before any state update, so the
            // project is attached under the key "project:<folder name>" before the stats and file
            // lists are read.
            withContext(Dispatchers.IO) {
                // 确保项目目录结构
                for (dirName in listOf("scripts", "ui", "resources")) {
                    File(file, dirName).mkdirs()
                }
                runtimeFacade.attachProject(file.absolutePath, "project:${file.name}")
            }

            val name = file.name
            val devices = listOf(
                WorkspaceDeviceItem("d1", "演示机 A", "DEMO-DEVICE-A", "192.168.1.101", 85, DeviceStatus.ONLINE),
                WorkspaceDeviceItem("d2", "示范机 B", "DEMO-DEVICE-B", "192.168.1.102", 62, DeviceStatus.BUSY),
                WorkspaceDeviceItem("d3", "示范机 C", "DEMO-DEVICE-C", "192.168.1.103", 91, DeviceStatus.ONLINE),
            )
            val tasks = listOf(
                WorkspaceScheduleTask("t1", "main.js", ScheduleType.DAILY, "每天 09:30", "今天 09:30", true, 128),
                WorkspaceScheduleTask("t2", "like_video.js", ScheduleType.INTERVAL, "每 30 分钟", "14:50", true, 342),
            )

            // Stats are computed from the new lists here, while the later calls recompute them
            // from whatever state is current and then load the files.
            _uiState.update { current ->
                current.copy(
                    projectName = name,
                    projectDir = file,
                    stats = buildProjectStats(file, devices.size, tasks.count { it.enabled }),
                    devices = devices,
                    tasks = tasks,
                )
            }

            reloadProjectState()
            refreshCurrentTabFiles()
        }
    }

    // ── Tab 文件刷新 ─────────────────────────────────────────────────────────

    fun refreshCurrentTabFiles() {
        // The tab and search query are captured now, so the loaded list reflects the call-time tab
        // even if the user switches tabs while IO is running.
        val snapshot = _uiState.value
        val dir = snapshot.projectDir ?: return
        refreshFilesJob?.cancel()
        refreshFilesJob = viewModelScope.launch {
            val files = withContext(Dispatchers.IO) {
                loadTabFiles(dir, snapshot.currentTab, snapshot.searchQuery)
            }
            // allScripts is always the full, unfiltered scripts folder, whatever the current tab
            // or query, while files holds only the filtered current tab.
            _uiState.update {
                it.copy(
                    files = files,
                    allScripts = loadTabFiles(dir, WorkspacePanelKind.SCRIPTS, ""),
                )
            }
            // The tab chips' counts follow every reload of the list.
            RefreshTabCountsJob(this@ProjectWorkspaceViewModel, dir).run()
        }
    }

    private fun loadTabFiles(
        projectDir: File,
        tab: WorkspacePanelKind,
        query: String,
    ): List<WorkspaceFileItem> {
        // The entry script name comes from app.json's uiMainScript and is reduced to its last path
        // segment, falling back to main.js; for example "ui/home.js" becomes "home.js".
        val entryScriptName = (readUiMainScript(projectDir) ?: MAIN_SCRIPT_NAME).substringAfterLast('/')

        // A blank query keeps every file, while any other query keeps only names that contain it,
        // ignoring case.
        return listSortedFiles(projectDir, tab)
            .filter { query.isBlank() || it.name.contains(query, ignoreCase = true) }
            .map { file ->
                WorkspaceFileItem(
                    id = file.absolutePath,
                    name = file.name,
                    type = file.extension.lowercase(Locale.getDefault()),
                    sizeLabel = file.formatSize(),
                    modifiedAgo = file.lastModified().formatRelativeTime(),
                    file = file,
                    isEntryScript = tab == WorkspacePanelKind.SCRIPTS &&
                        file.name.equals(entryScriptName, ignoreCase = true),
                )
            }
    }

    // ── 项目状态重载（统计 + 任务数）────────────────────────────────────────

    fun reloadProjectState() {
        val dir = _uiState.value.projectDir ?: return
        viewModelScope.launch {
            // This check returns early if another project was opened before the coroutine ran.
            if (_uiState.value.projectDir != dir) return@launch
            updateScriptCounts()
        }
    }

    fun updateScriptCounts() {
        val dir = _uiState.value.projectDir ?: return
        _uiState.update { current ->
            current.copy(
                stats = buildProjectStats(dir, current.devices.size, current.tasks.count { it.enabled }),
            )
        }
    }

    private fun buildProjectStats(projectDir: File, deviceCount: Int, enabledTaskCount: Int): WorkspaceStats {
        val scriptsDir = File(projectDir, "scripts")
        // Only files ending in .js (any case) count, down to eight folder levels below scripts; a
        // missing scripts folder gives 0.
        val scriptCount = if (scriptsDir.isDirectory) {
            scriptsDir.walkTopDown()
                .maxDepth(8)
                .count { it.isFile && it.extension.equals("js", ignoreCase = true) }
        } else 0
        return WorkspaceStats(
            scriptCount = scriptCount,
            uiCoverage = "96.8%",
            deviceCount = deviceCount,
            taskCount = enabledTaskCount,
        )
    }

    // ── 脚本执行 ─────────────────────────────────────────────────────────────

    private suspend fun runProjectScript(
        script: File,
        projectDir: File?,
        scriptName: String,
        failOnTodo: Boolean,
        startedAt: Long,
    ) {
        // startRun returns null while another run holds the slot, and in that case nothing below
        // runs: the blocking run's title is logged and shown as the error instead.
        val handle = runDirector.startRun(RunType.CONSOLE, "项目 · $scriptName", 0)
        if (handle == null) {
            val occupiedBy = runDirector.currentTitle() ?: "未知任务"
            appendLog(ScriptLogLevel.WARN, "已有任务在运行：$occupiedBy，请先停止")
            _uiState.update { it.copy(error = "已有任务在运行：$occupiedBy，请先停止") }
            return
        }
        // Stopping through RunDirector reaches the script only through this callback into the
        // runtime.
        handle.setOnStop { runtimeFacade.stop() }

        var outcome = RunStatus.SUCCESS
        var summary = "执行完成"

        // When projectDir is null, the script text is taken from the project currently in state.
        val scriptText = scriptTextFor(projectDir ?: _uiState.value.projectDir)
        currentScriptText = scriptText
        // The binding is reset and the log list cleared before the first "start" line, so the new
        // run's log begins empty, and the new sessionKey is already in place.
        upstreamLogBinding?.reset()
        _uiState.update { it.copy(logEntries = emptyList()) }

        appendLog(ScriptLogLevel.INFO, "── 开始运行 $scriptName ──")
        _uiState.update {
            it.copy(
                isRunning = true,
                runningScriptName = scriptName,
                isExecutingScript = true,
                error = null,
            )
        }
        // A missing overlay permission only adds a warning; the run still goes ahead.
        if (!Settings.canDrawOverlays(appContext)) {
            appendLog(ScriptLogLevel.WARN, "未授予悬浮窗权限，部分脚本 UI 可能不可见")
        }

        val projectPath = projectDir?.absolutePath
        RunTimeline.begin()
        // The recorded delay is the time since the caller's startedAt; for example, a start 120 ms
        // earlier records 120.
        RunTimeline.recordStartDelay(System.currentTimeMillis() - startedAt)
        val inMainProcess = true
        try {
            runtimeFacade.execute(
                scriptPath = script.absolutePath,
                projectPath = projectPath,
                failOnTodo = failOnTodo,
                scriptTextOverride = scriptText,
            ).onSuccess { output ->
                appendLog(ScriptLogLevel.SUCCESS, "[$scriptName] 执行完成\n$output")
            }.onFailure { error ->
                val message = describeFailure(error)
                // These assignments inside the failure lambda decide the status and summary that
                // finish reports in the finally block.
                outcome = RunStatus.FAILED
                summary = message
                appendLog(ScriptLogLevel.ERROR, message)
            }
            RunTimeline.mark(if (inMainProcess) "mainProcessExecuteReturned" else "executeReturned")
        } catch (e: CancellationException) {
            outcome = RunStatus.STOPPED
            summary = "已停止"
            throw e
        } catch (e: Throwable) {
            val message = "执行异常: " + describeFailure(e)
            outcome = RunStatus.FAILED
            summary = message
            appendLog(ScriptLogLevel.ERROR, message)
        } finally {
            if (projectPath != null && !inMainProcess) {
                PluginPreparer.requestEndRunSession()
            }
            // The timeline is closed only when no plugin session is still active.
            if (!PluginPreparer.isSessionActive()) {
                RunTimeline.end()
            }
            // Flags are cleared and the handle finished on every path, including cancellation,
            // which frees the run slot for the next run.
            _uiState.update { it.copy(isRunning = false, runningScriptName = null, isExecutingScript = false) }
            handle.finish(outcome, summary)
        }
    }

    fun requestStop() {
        // The UI flags are cleared at once, whatever the result, even before the run's own finally
        // block clears them again.
        val result = runDirector.requestStop()
        _uiState.update { it.copy(isRunning = false, runningScriptName = null, isExecutingScript = false) }
        when (result) {
            is RunState.NoActiveRun -> appendLog(ScriptLogLevel.INFO, "已请求停止（无登记运行，防御性制动）")
            is RunState.AlreadyStopping -> appendLog(ScriptLogLevel.INFO, "停止请求已在处理中…")
            is RunState.Requested -> appendLog(ScriptLogLevel.INFO, "已请求停止：${result.source.title}")
        }
    }

    fun appendLog(level: ScriptLogLevel, message: String) {
        val entry = ScriptLogEntry(logSequence.incrementAndGet(), System.currentTimeMillis(), level, message)
        // Only the newest 500 entries are kept; adding one to a full list of 500 drops the oldest.
        _uiState.update { it.copy(logEntries = (it.logEntries + entry).takeLast(500)) }
    }

    fun clearMessages() {
        _uiState.update { it.copy(message = null, error = null) }
    }

    fun clearFileSelection() {
        _uiState.update { it.copy(selectedFileIds = emptySet(), multiSelectMode = false) }
    }

    /** The files of one tab, newest first; RefreshTabCountsJob counts them per tab. */
    fun listSortedFiles(projectDir: File, tab: WorkspacePanelKind): List<File> = Companion.listSortedFiles(projectDir, tab)

    /** A commit or file time as the lists show it ("刚刚", "5分钟前" …). */
    fun formatRelativeTime(timeMs: Long): String = timeMs.formatRelativeTime()

    // ── 工作区页面操作（EditorScreen）────────────────────────────────────────

    /** The explorer target apps a script can be filed under (the group picker's list). */
    val groupNames: StateFlow<Set<String>> get() = explorerTargets

    /** Switching tabs resets the query and the selection, then loads the new tab's files. */
    fun selectTab(tab: WorkspacePanelKind) {
        _uiState.update { it.copy(currentTab = tab, searchQuery = "", multiSelectMode = false, selectedFileIds = emptySet()) }
        refreshCurrentTabFiles()
    }

    /** Shows the search field, or hides it and clears the query. */
    fun toggleSearch() {
        _uiState.update {
            if (it.searchVisible) it.copy(searchQuery = "", searchVisible = false) else it.copy(searchVisible = true)
        }
        refreshCurrentTabFiles()
    }

    fun updateSearchQuery(query: String) {
        _uiState.update { it.copy(searchQuery = query) }
        refreshCurrentTabFiles()
    }

    fun selectAll() {
        _uiState.update { s -> s.copy(multiSelectMode = true, selectedFileIds = s.files.map { it.id }.toSet()) }
    }

    /** Adds or removes one file from the selection; an emptied selection leaves multi-select mode. */
    fun toggleFileSelection(item: WorkspaceFileItem) {
        _uiState.update { s ->
            val ids = if (item.id in s.selectedFileIds) s.selectedFileIds - item.id else s.selectedFileIds + item.id
            s.copy(multiSelectMode = ids.isNotEmpty(), selectedFileIds = ids)
        }
    }

    /** Stops a running script and forgets the project, so the next openProject loads it again. */
    fun closeProject() {
        if (_uiState.value.isRunning || _uiState.value.isExecutingScript) requestStop()
        currentPath = null
        _uiState.value = ProjectWorkspaceUiState()
    }

    /** The header's run button: stops a running project, or runs its entry script. */
    fun toggleRun() {
        val s = _uiState.value
        if (s.isRunning || s.isExecutingScript) {
            requestStop()
            return
        }
        val projectDir = s.projectDir ?: return
        @Suppress("UNCHECKED_CAST")
        val block = RunEntryScriptCoroutine(projectDir, null, this) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit
        viewModelScope.launch(block = block)
    }

    /** Creates [name] in the current tab's folder. */
    fun createFile(name: String) {
        val s = _uiState.value
        val dir = s.projectDir ?: return
        val fileName = name.trim()
        if (fileName.isEmpty()) {
            _uiState.update { it.copy(error = "文件名不能为空") }
            return
        }
        viewModelScope.launch {
            CreateFileRunner(this@ProjectWorkspaceViewModel, File(dir, s.currentTab.relativePath), fileName, s).run()
        }
    }

    fun renameFile(item: WorkspaceFileItem, newName: String) {
        val name = newName.trim()
        if (name.isEmpty() || name == item.name) return
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) { fileRepository.renameFile(item.file, name) }
            result.onSuccess {
                refreshCurrentTabFiles()
                updateScriptCounts()
                _uiState.update { it.copy(message = "已重命名为 $name") }
            }.onFailure { e ->
                _uiState.update { it.copy(error = e.message ?: "重命名失败") }
            }
        }
    }

    fun deleteFile(item: WorkspaceFileItem) {
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) { fileRepository.deleteFile(item.file) }
            result.onSuccess {
                refreshCurrentTabFiles()
                updateScriptCounts()
                _uiState.update { it.copy(message = "已删除 ${item.name}") }
            }.onFailure { e ->
                _uiState.update { it.copy(error = e.message ?: "删除失败") }
            }
        }
    }

    fun deleteScheduledTask(taskId: String) {
        _uiState.update { s -> s.copy(tasks = s.tasks.filterNot { it.id == taskId }, message = "定时任务已删除") }
        updateScriptCounts()
    }

    /** Runs one script of the project (the file sheet's 运行). */
    fun runScript(item: WorkspaceFileItem) {
        val projectDir = _uiState.value.projectDir
        val startedAt = System.currentTimeMillis()
        viewModelScope.launch { runProjectScript(item.file, projectDir, item.name, true, startedAt) }
    }

    /** Files the script into the explore store under the target app [group]. */
    fun moveToGroup(item: WorkspaceFileItem, group: String) {
        viewModelScope.launch { ImportScriptCoroutine(this@ProjectWorkspaceViewModel, item.file, group)(this) }
    }

    /** Adds an enabled task for the picked script at the front of the task list. */
    fun scheduleTask(item: WorkspaceFileItem?, scriptName: String?, triggerTime: String?, repeatMode: ScheduleType) {
        val name = scriptName ?: item?.name ?: MAIN_SCRIPT_NAME
        val time = triggerTime ?: ""
        val task = WorkspaceScheduleTask(
            "t${System.currentTimeMillis()}",
            name,
            repeatMode,
            "${repeatMode.label} · $time",
            time,
            true,
            0,
        )
        _uiState.update { s -> s.copy(tasks = listOf(task) + s.tasks, message = "定时任务已创建：$name") }
        updateScriptCounts()
    }

    /** The workspace's devices are fixed entries with no connection behind them, so a run is refused and logged. */
    fun runOnDevice(item: WorkspaceFileItem, device: WorkspaceDeviceItem) {
        val text = "设备 ${device.name}（${device.ip}）未接入，无法运行 ${item.name}"
        appendLog(ScriptLogLevel.WARN, text)
        _uiState.update { it.copy(error = text) }
    }

    /** Opens the version history and loads its commits. */
    fun showOperationPanel() {
        _uiState.update { it.copy(gitHistoryVisible = true) }
        viewModelScope.launch { GitHistoryRefreshJob(this@ProjectWorkspaceViewModel).run() }
    }

    fun hideOperationPanel() {
        _uiState.update { it.copy(gitHistoryVisible = false) }
    }

    /** Reverts the project's scripts to [commit]. */
    fun onOperationClick(commit: WorkspaceGitCommitItem) {
        viewModelScope.launch { RevertGitCommitAction(this@ProjectWorkspaceViewModel, commit).invoke() }
    }

    fun clearLogs() {
        _uiState.update { it.copy(logEntries = emptyList()) }
    }

    // ── 内部工具 ─────────────────────────────────────────────────────────────

    companion object {
        private const val MAIN_SCRIPT_NAME = "main.js"

        /** The runtime key a project folder is attached under (see openProject). */
        fun projectIdOf(projectDir: File): String = "project:${projectDir.name}"

        /** Runs [runProjectScript] for a coroutine frame that passes its own continuation (RunEntryScriptCoroutine). */
        fun executeScript(
            viewModel: ProjectWorkspaceViewModel,
            script: File,
            projectDir: File?,
            scriptName: String,
            failOnTodo: Boolean,
            startedAt: Long,
            continuation: kotlin.coroutines.Continuation<Any?>,
        ): Any? {
            val body: suspend () -> Unit = { viewModel.runProjectScript(script, projectDir, scriptName, failOnTodo, startedAt) }
            return body.startCoroutineUninterceptedOrReturn(continuation)
        }

        private fun listSortedFiles(projectDir: File, tab: WorkspacePanelKind): List<File> {
            val folder = File(projectDir, tab.relativePath)
            if (!folder.isDirectory) return emptyList()
            // Only direct child files are listed, newest first; a null result from listFiles gives
            // an empty list.
            return folder.listFiles()
                ?.filter { it.isFile }
                ?.sortedByDescending { it.lastModified() }
                .orEmpty()
        }

        private fun File.formatSize(): String {
            val bytes = length()
            return when {
                bytes < 1024L -> "$bytes B"
                // Sizes use 1024 steps with one decimal place; for example, 1536 bytes gives 1536
                // / 1024.0 = 1.5, shown as "1.5 KB".
                bytes < 1024L * 1024L -> "%.1f KB".format(Locale.getDefault(), bytes / 1024.0)
                else -> "%.1f MB".format(Locale.getDefault(), bytes / (1024.0 * 1024.0))
            }
        }

        private fun Long.formatRelativeTime(): String {
            // The age is the current time minus the timestamp. For example, 30 minutes gives
            // "30分钟前", 2 hours gives "2小时前", 2 days gives "2天前", and a
            // week or more shows the month and day.
            val diff = System.currentTimeMillis() - this
            return when {
                diff < TimeUnit.MINUTES.toMillis(1) -> "刚刚"
                diff < TimeUnit.HOURS.toMillis(1) -> "${TimeUnit.MILLISECONDS.toMinutes(diff)}分钟前"
                diff < TimeUnit.DAYS.toMillis(1) -> "${TimeUnit.MILLISECONDS.toHours(diff)}小时前"
                diff < TimeUnit.DAYS.toMillis(3) -> "${TimeUnit.MILLISECONDS.toDays(diff)}天前"
                diff < TimeUnit.DAYS.toMillis(7) -> "1周前"
                else -> SimpleDateFormat("MM-dd", Locale.getDefault()).format(Date(this))
            }
        }

        private fun describeFailure(error: Throwable): String {
            val builder = StringBuilder("执行失败: ")
            // Each level uses its message or, if that is null, the class's simple name; for
            // example, a message "a" with cause "b" becomes "执行失败: a", then a new line, then "  →
            // b".
            builder.append(error.message ?: error.javaClass.simpleName)
            var cause = error.cause
            var depth = 0
            // At most 8 levels of the cause chain are listed.
            while (cause != null && depth < 8) {
                builder.append("\n  → ")
                builder.append(cause.message ?: cause.javaClass.simpleName)
                cause = cause.cause
                depth++
            }
            return builder.toString()
        }

        fun persistUiMainScript(projectDir: File, relativePath: String) {
            val appJson = File(projectDir, "app.json")
            val normalizedPath = relativePath.replace('\\', '/').trim('/')
            val currentPath = readUiMainScript(projectDir)
            if (currentPath == normalizedPath) return
            runCatching {
                val content = if (appJson.isFile) {
                    appJson.readText(Charsets.UTF_8)
                } else {
                    """{"name":"${projectDir.name}"}"""
                }
                val updated = if (content.contains(""""uiMainScript"""")) {
                    Pattern.compile(""""uiMainScript"\s*:\s*"[^"]*"""")
                        .matcher(content)
                        .replaceAll("\"uiMainScript\":\"$normalizedPath\"")
                } else {
                    val trimmedJson = content.trim()
                    "${trimmedJson.removeSuffix("}")},\"uiMainScript\":\"$normalizedPath\"}"
                }
                appJson.writeText(updated)
                Log.i("RunPipeline", "projectUiMainScriptPersisted path=$normalizedPath")
            }.onFailure { t ->
                android.util.Log.e("RunPipeline", "projectUiMainScriptPersistFailed reason=" + t.message)
            }
        }

        private fun readUiMainScript(projectDir: File): String? {
            return runCatching {
                val appJson = File(projectDir, "app.json")
                if (!appJson.isFile) return@runCatching null
                val content = appJson.readText(Charsets.UTF_8)
                // Only the first non-empty quoted value is captured, and any read or match error
                // gives null, just as a missing app.json does.
                val match = Pattern.compile(""""uiMainScript"\s*:\s*"([^"]+)"""")
                    .matcher(content)
                if (match.find()) match.group(1) else null
            }.getOrNull()
        }
    }

    suspend fun executeOnIo(scriptText: String) = withContext(Dispatchers.IO) {
        currentScriptText = scriptText
    }

    override fun onCleared() {
        // Clearing the ViewModel stops the runtime, so a script does not keep running after the
        // screen's owner is gone.
        runtimeFacade.stop()
        super.onCleared()
    }
}
