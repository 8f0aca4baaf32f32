/*
 * Keeps the device management screen's state in one MutableStateFlow, and every action reads the
 * current snapshot and writes a changed copy. The state starts from fixed demo devices, tasks,
 * groups, tags and schedules, plus starred ids read from SharedPreferences. Devices from the
 * ledger flow are merged in front of the demo devices as they arrive. Writers that change devices
 * or filters pass the state through applyFilters, which rebuilds the visible list and counters
 * from the full device list, and a loop also reapplies it every five seconds. Sending and retrying
 * create or reset task board entries, then start viewModelScope coroutines that move tasks through
 * timed states and count elapsed seconds.
 */
package app.ui.screen

import android.content.Context
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.license2.DeviceLedger
import app.license2.FileRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.llm.StarredDevicesStore
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.abs
import kotlin.random.Random

// 设备管理页 ViewModel
class DeviceManagementViewModel(
    val fileRepository: FileRepository,
    val starPreferences: StarredDevicesStore,
    private val deviceLedgerRepository: DeviceLedger
) : ViewModel() {

    /**
     * Property initialisers and init blocks run in declaration order, so this flow exists before
     * the ledger collector in init reads and updates it.
     */
    val state = MutableStateFlow(buildInitialState())
    /**
     * Same object as state, not a read-only view, so holders of uiState can write to it too.
     */
    val uiState: MutableStateFlow<DeviceMgmtUiState> = state

    /**
     * Holds the pair code countdown; startMonitoring cancels it before starting a new one, so only
     * one countdown runs.
     */
    private var refreshJob: Job? = null
    private var pollJob: Job? = null
    /**
     * Only the latest retry's mark-clearing job is kept. A new retry cancels the earlier job and
     * removes its marks itself, because it subtracts the whole mark set.
     */
    private var retryJob: Job? = null
    private var locateJob: Job? = null

    val sampleLogs = listOf(
        "滑动视频 #12", "检测到弹窗，已关闭", "等待视频加载...", "点击点赞按钮",
        "sleep(3000)", "查找元素: TextView", "已评论", "滑动到下一页",
        "启动应用: 抖音", "点击坐标(540,1200)"
    )

    // 初始化
    init {
        // Started before the ledger collector, so the five-second filter loop runs whether or not
        // the ledger ever emits.
        startTaskBoardTickers()
        // 监听设备台账变化 → 更新 UI
        viewModelScope.launch {
            // Each non-empty emission replaces the ledger part of the device list; an empty
            // emission is ignored and leaves the list as it was.
            deviceLedgerRepository.observeDevices().collect { entries ->
                if (entries.isNotEmpty()) {
                    // Every entry becomes a device whose online or offline status comes from
                    // isOnline; a null channelHints becomes an empty string.
                    val dsDevices = entries.map { entry ->
                        DeviceMgmtDevice(
                            entry.id,
                            entry.name,
                            "已配对",
                            entry.name,
                            entry.channelHints ?: "",
                            100,
                            if (entry.isOnline) ConnectionStatus.ONLINE else ConnectionStatus.OFFLINE,
                            "",
                            emptyList(),
                            null
                        )
                    }
                    // 台账设备排在前面，只保留 demo 设备
                    state.update { s ->
                        val demoIds = DemoDataSource.demoDevices().map { it.id }.toSet()
                        // Ledger devices come first, followed by current devices that have a demo
                        // id; devices from an earlier emission are dropped. For example, ledger
                        // [L1] and current [L0, d1, d2] give [L1, d1, d2] before applyFilters
                        // reorders them.
                        val merged = dsDevices + s.devices.filter { it.id in demoIds }
                        applyFilters(s.copy(devices = merged))
                    }
                }
            }
        }
    }

    /**
     * Integer division gives whole kilobytes, while megabytes keep one decimal: 1023 gives 1023B,
     * 1536 gives 1KB, 1572864 gives 1.5MB. The MB text uses the default locale's decimal
     * separator.
     */
    fun formatFileSize(bytes: Long): String =
        if (bytes < 1024L) "${bytes}B"
        else if (bytes < 1048576L) "${bytes / 1024}KB"
        else "%.1fMB".format(bytes / 1048576.0)

    // 初始化
    fun buildInitialState(): DeviceMgmtUiState {
        // d1 and d3 are given RUNNING and ERROR states, matching the demo tasks below, so the
        // counters and the board agree.
        val devices = DemoDataSource.demoDevices().map { d ->
            when (d.id) {
                "d1" -> d.copy(execState = DeviceExecState.RUNNING)
                "d3" -> d.copy(execState = DeviceExecState.ERROR)
                else -> d
            }
        }
        // The set is copied because a set returned by SharedPreferences must not be modified. A
        // missing key yields an empty set.
        val starred = starPreferences.context
            .getSharedPreferences("device_mgmt_prefs", Context.MODE_PRIVATE)
            .getStringSet("starredDevices", emptySet())
            ?.toSet() ?: emptySet()
        val scripts = listOf(
            ScriptOption("project:douyin-v2.4.1", "抖音助手 v2.4.1", "项目"),
            ScriptOption("script:main1.js", "main1.js", "8.2 KB"),
            ScriptOption("script:like_video.js", "like_video.js", "2.7 KB"),
            ScriptOption("script:login.js", "login.js", "3.8 KB"),
            ScriptOption("script:config.js", "config.js", "1.5 KB")
        )
        // Fixed demo board with four RUNNING tasks and two failed ones; each task's device id is
        // one of the demo ids.
        val tasks = listOf(
            TaskBoardItem(
                id = "task-demo-1", deviceId = "d1", deviceName = "演示机 A",
                deviceLabel = "压力测试A组1号 (DEMO-DEVICE-A)", commandLabel = "抖音助手v2.4.1",
                state = TaskStatus.RUNNING, elapsedSeconds = 87, lastAction = "获取设备分辨率"
            ),
            TaskBoardItem(
                id = "task-demo-2", deviceId = "d2", deviceName = "示范机 B",
                deviceLabel = "备用机2号 (DEMO-DEVICE-B)", commandLabel = "抖音助手v2.4.1",
                state = TaskStatus.RUNNING, elapsedSeconds = 75, lastAction = "sleep(3000)"
            ),
            TaskBoardItem(
                id = "task-demo-3", deviceId = "d7", deviceName = "示范机 G",
                deviceLabel = "高配测试1号 (DEMO-DEVICE-G)", commandLabel = "抖音助手v2.4.1",
                state = TaskStatus.RUNNING, elapsedSeconds = 51, lastAction = "滑动视频 #12"
            ),
            TaskBoardItem(
                id = "task-demo-4", deviceId = "d5", deviceName = "示范机 E",
                deviceLabel = "示范机E (DEMO-DEVICE-E)", commandLabel = "抖音助手v2.4.1",
                state = TaskStatus.RUNNING, elapsedSeconds = 39, lastAction = "点击点赞按钮"
            ),
            TaskBoardItem(
                id = "task-err-1", deviceId = "d3", deviceName = "示范机 C",
                deviceLabel = "示范机C (DEMO-DEVICE-C)", commandLabel = "抖音助手v2.4.1",
                state = TaskStatus.ERROR, elapsedSeconds = 65, lastAction = "用户手动终止",
                errorMessage = "用户手动终止",
                logLines = listOf(
                    "[15:27:15] ERROR: 用户手动终止",
                    "[15:27:15] 设备: 示范机C (DEMO-DEVICE-C)",
                    "[15:27:15] 脚本: 抖音助手v2.4.1",
                    "[15:27:15] 进度: 0%",
                    "[15:27:15] at main (script:15)",
                    "[15:27:15] at swipeVideo (script:28)",
                    "[15:27:15] at clickLike (script:42)"
                )
            ),
            TaskBoardItem(
                id = "task-err-2", deviceId = "d4", deviceName = "示范机 D",
                deviceLabel = "测试机3号 (DEMO-DEVICE-D)", commandLabel = "抖音助手v2.4.1",
                state = TaskStatus.TIMEOUT, elapsedSeconds = 120, lastAction = "连接超时",
                errorMessage = "连接超时",
                logLines = listOf(
                    "[15:25:00] ERROR: 连接超时",
                    "[15:25:00] 设备: 测试机3号 (DEMO-DEVICE-D)",
                    "[15:25:00] 脚本: 抖音助手v2.4.1"
                )
            )
        )
        // Device ids in first-seen order with duplicates removed: d1, d2, d7, d5, d3, d4.
        val recentTargets = tasks.map { it.deviceId }.distinct()
        // Indexes 0 to 2 are read, so accentColors must hold at least three colours.
        val colors = DemoDataSource.accentColors
        val groups = listOf(
            DeviceGroup(colors[0], "g1", "A组"),
            DeviceGroup(colors[1], "g2", "B组"),
            DeviceGroup(colors[2], "g3", "备用机")
        )
        val tags = listOf(
            DeviceTag(Color(0xFFEF4444), "t1", "已Root"),
            DeviceTag(Color(0xFF0EA5E9), "t2", "Android 12"),
            DeviceTag(Color(0xFF7C3AED), "t3", "高配"),
            DeviceTag(Color(0xFFF59E0B), "t4", "测试机"),
            DeviceTag(Color(0xFF10B981), "t5", "生产机")
        )
        val schedules = listOf(
            ScheduledTask(
                "s1", "config.js", "压力测试A组1号 (DEMO-DEVICE-A)", "d1",
                ScheduleRepeat.WEEKLY, "09:30", "下周一 09:30", true
            ),
            ScheduledTask(
                "s2", "cleanup.js", "高配测试1号 (DEMO-DEVICE-G)", "d7",
                ScheduleRepeat.DAILY, "02:00", "今天 02:00", false
            )
        )
        val initial = DeviceMgmtUiState(
            devices = devices,
            visibleDevices = devices,
            groups = groups,
            tags = tags,
            sendTab = SendTab.SCRIPT,
            selectedScriptId = scripts.firstOrNull()?.id ?: "",
            codeText = "",
            recentScripts = scripts,
            taskBoard = tasks,
            starredDeviceIds = starred,
            schedTasks = schedules,
            recentTargetDeviceIds = recentTargets,
            statsOnline = devices.count { it.status == ConnectionStatus.ONLINE },
            statsOffline = devices.count { it.status == ConnectionStatus.OFFLINE },
            statsRunning = devices.count { it.execState == DeviceExecState.RUNNING }
        )
        return applyFilters(initial)
    }

    /**
     * A null id, or an id with no matching device, is shown as the system source. A non-null id is
     * also moved to the front of the recent targets.
     */
    fun appendLogEntry(deviceId: String?, level: String, message: String) {
        val current = state.value
        val device = if (deviceId != null) current.devices.firstOrNull { it.id == deviceId } else null
        if (deviceId != null) addRecentDevice(deviceId)
        val entry = LogcatEntry(
            System.nanoTime(),
            System.currentTimeMillis(),
            deviceId,
            device?.name ?: "系统",
            level,
            message
        )
        // Entries are appended with no cap, so the log grows with every call.
        state.update { s -> s.copy(logcatEntries = s.logcatEntries + entry) }
    }

    fun filterDevices(query: String) {
        val q = query.trim()
        if (q.isEmpty()) { loadRecentDevices(); return }
        val devices = state.value.devices
        val needle = q.trim()
        val (suggestions, total) = if (needle.isEmpty()) {
            emptyList<DeviceSearchSuggestion>() to 0
        } else {
            val lower = needle.lowercase()
            // Each device yields at most one suggestion, from the first field that matches in the
            // order name, note, model, IP. A device matching by both name and IP counts as a name
            // match.
            val matches = devices.mapNotNull { d ->
                val match = when {
                    d.name.lowercase().contains(lower) -> MatchType.NAME to d.name
                    d.note.isNotBlank() && d.note.lowercase().contains(lower) -> MatchType.NOTE to d.note
                    d.model.lowercase().contains(lower) -> MatchType.MODEL to d.model
                    d.ip.lowercase().contains(lower) -> MatchType.IP to d.ip
                    else -> null
                } ?: return@mapNotNull null
                DeviceSearchSuggestion(
                    d.id, d.name, d.note, d.model, d.ip, d.battery,
                    d.status, d.execState, match.first, match.second
                )
            }.sortedBy { it.matchType }
            // The stable sort groups suggestions by MatchType declaration order. Only six are
            // shown, but the full count is kept: ten matches give six suggestions and a total of
            // 10.
            matches.take(6) to matches.size
        }
        // The autocomplete opens even when nothing matches; whether the suggestion list is empty
        // is passed along.
        state.update { it.copy(searchAutocomplete = SearchAutocompleteState(
            true, q, suggestions, total, -1, false, suggestions.isEmpty()
        )) }
    }

    fun clearSelection() {
        state.update { it.copy(selectedDeviceIds = emptySet(), selectionAnchorId = null) }
    }

    // 定位到自动完成列表中第 index 个设备
    fun locateDevice(index: Int) {
        // An index outside the suggestion list does nothing.
        val s = state.value.searchAutocomplete.suggestions.getOrNull(index) ?: return
        val label = s.note.ifBlank { s.deviceName }
        val deviceId = s.deviceId
        // 设备不在当前列表中时，清空搜索词并放宽状态筛选
        if (state.value.visibleDevices.none { it.id == deviceId }) {
            // The device is hidden by filters here. Clearing the search query, and for offline
            // devices widening the chips, lets refreshState bring it back.
            val device = state.value.devices.firstOrNull { it.id == deviceId }
            if (device != null) {
                state.update { cur ->
                    var chips = cur.selectedStatusChips
                    // Chips are replaced only when some are selected and OFFLINE is not among
                    // them; with no chips selected, all statuses already pass.
                    if (device.status == ConnectionStatus.OFFLINE && chips.isNotEmpty() &&
                        StatusChip.OFFLINE !in chips
                    ) {
                        chips = setOf(StatusChip.OFFLINE)
                    }
                    cur.copy(searchQuery = "", selectedStatusChips = chips)
                }
                refreshState()
            }
        }
        // The located device moves to the front of recentDeviceIds without duplicates, keeping at
        // most six.
        state.update { it.copy(
            recentDeviceIds = (listOf(deviceId) + it.recentDeviceIds.filter { id -> id != deviceId }).take(6)
        ) }
        cancelLocate()
        state.update { it.copy(locateHighlightDeviceId = deviceId, scrollToDeviceId = deviceId) }
        showMessage("已定位到 $label")
        locateJob?.cancel()
        // After one second the highlight is cleared only if it still points at this device, so a
        // newer locate is not undone.
        locateJob = viewModelScope.launch {
            delay(1000)
            // 高亮结束后清除定位标记
            state.update { if (it.locateHighlightDeviceId == deviceId) it.copy(locateHighlightDeviceId = null) else it }
        }
    }

    // 关闭自动完成
    fun cancelLocate() {
        pollJob?.cancel()
        state.update { it.copy(
            searchAutocomplete = it.searchAutocomplete.copy(visible = false, activeIndex = -1)
        ) }
    }

    fun clearMessages() {
        state.update { it.copy(message = null, error = null) }
    }

    /**
     * Opens the pair code dialog with the given digits and keeps the countdown coroutine in
     * refreshJob.
     */
    fun startMonitoring(codeDigits: ArrayList<Char>) {
        refreshJob?.cancel()
        state.update { it.copy(
            pairCodeDialog = PairCodeDialogState(true, codeDigits, 60, false)
        )}
        refreshJob = viewModelScope.launch {
            // 倒计时，每秒递减剩余秒数
            pairCodeCountdown(this@DeviceManagementViewModel, this)
        }
    }

    /**
     * Only the targets change here. visibleDevices depends on them through targetFilters and is
     * recomputed at the next applyFilters, such as the five-second loop.
     */
    fun addTargetDevice(deviceId: String) {
        // 添加目标设备
        state.update { it.copy(targetDeviceIds = it.targetDeviceIds + deviceId) }
        showMessage("已加入目标设备")
    }

    fun removeTargetDevice(deviceId: String) {
        state.update { it.copy(targetDeviceIds = it.targetDeviceIds - deviceId) }
    }

    // 过滤 & 排序
    fun applyFilters(s: DeviceMgmtUiState): DeviceMgmtUiState {
        // Pure function of its argument. It filters the full device list in steps, where each step
        // applies only when its selection is non-empty, then orders the result and recounts.
        var list = s.devices

        // 搜索词
        val q = s.searchQuery.trim().lowercase()
        // Name, model and note are compared lower-cased, and the IP as written.
        if (q.isNotEmpty()) {
            list = list.filter {
                it.name.lowercase().contains(q) ||
                        it.model.lowercase().contains(q) ||
                        it.note.lowercase().contains(q) ||
                        it.ip.contains(q)
            }
        }
        // 分组过滤
        if (s.selectedGroupIds.isNotEmpty())
            list = list.filter { it.groupId in s.selectedGroupIds }
        // 标签过滤
        if (s.selectedTagIds.isNotEmpty())
            // A device passes if it has any selected tag; the group filter above needs its groupId
            // to be among the selected groups.
            list = list.filter { d -> d.tagIds.any { it in s.selectedTagIds } }
        // 状态筛选
        if (s.selectedStatusChips.isNotEmpty())
            // Status chips combine with OR: a device passes if any selected chip matches it.
            list = list.filter { d -> s.selectedStatusChips.any { chip -> chip.matches(d) } }
        // 目标设备筛选
        if (s.targetFilters.isNotEmpty()) {
            list = list.filter { d ->
                s.targetFilters.any { filter ->
                    when (filter) {
                        TargetFilter.INCLUDE -> d.id !in s.targetDeviceIds
                        TargetFilter.EXCLUDE -> d.id in s.targetDeviceIds
                    }
                }
            }
        }
        // 电量范围
        s.advancedFilterMinBattery?.let { min -> list = list.filter { it.battery >= min } }
        // Both bounds are inclusive and independent: min 20 and max 80 keep battery 20 through 80,
        // and a null bound is skipped.
        s.advancedFilterMaxBattery?.let { max -> list = list.filter { it.battery <= max } }
        // 排序：星标设备置顶
        val starred = s.starredDeviceIds
        // Sorting by id first lets the stable sort modes break ties by id, and SortMode.ID simply
        // keeps that order.
        list = if (starred.isEmpty()) {
            sortDevices(s.sortMode, list.sortedBy { it.id })
        } else {
            // Starred devices are sorted as their own block and placed before the rest. With
            // starred {d5} and BATTERY, d5 comes first, then the others by rising battery.
            val (pinned, others) = list.partition { it.id in starred }
            sortDevices(s.sortMode, pinned.sortedBy { it.id }) + sortDevices(s.sortMode, others.sortedBy { it.id })
        }

        // Counters use the full device list, so search and filters do not change them.
        return s.copy(
            visibleDevices = list,
            statsOnline    = s.devices.count { it.status == ConnectionStatus.ONLINE },
            statsOffline   = s.devices.count { it.status == ConnectionStatus.OFFLINE },
            statsRunning   = s.devices.count { it.execState == DeviceExecState.RUNNING }
        )
    }

    private fun sortDevices(mode: SortMode, list: List<DeviceMgmtDevice>) = when (mode) {
        SortMode.ID              -> list
        // A descending Boolean sort puts online devices first; all others follow in id order.
        SortMode.STATUS          -> list.sortedByDescending { it.status == ConnectionStatus.ONLINE }
        SortMode.BATTERY_DESC    -> list.sortedByDescending { it.battery }
        SortMode.BATTERY         -> list.sortedBy { it.battery }
        SortMode.NAME            -> list.sortedBy { it.name }
    }

    /**
     * Ids whose device is gone are skipped, and at most six are shown.
     */
    fun loadRecentDevices() {
        val devices = state.value.devices
        val recent = state.value.recentDeviceIds.mapNotNull { id ->
            devices.firstOrNull { it.id == id }?.let {
                DeviceSearchSuggestion(
                    it.id, it.name, it.note, it.model, it.ip, it.battery,
                    it.status, it.execState, MatchType.RECENT, it.name
                )
            }
        }.take(6)
        // With nothing recent to show, the autocomplete closes instead of opening empty.
        if (recent.isEmpty()) {
            cancelLocate()
            return
        }
        state.update { it.copy(searchAutocomplete = SearchAutocompleteState(
            true, "", recent, recent.size, -1, true, false
        )) }
    }

    // 应用输入框中的搜索词
    fun searchDevices() {
        // The count comes from the last autocomplete result and is read before the query from
        // searchInput is applied.
        val matchCount = state.value.searchAutocomplete.totalMatchCount
        val query = state.value.searchInput.trim()
        state.update { it.copy(searchQuery = query) }
        refreshState()
        cancelLocate()
        if (matchCount > 0) {
            showMessage("找到 $matchCount 个匹配设备")
        }
    }

    // 脚本
    fun selectScript(scriptId: String) {
        // The lookup tries scriptOptions, then recentScripts. The tab switches to SCRIPT even if
        // neither list has the id.
        state.update { s ->
            val script = s.scriptOptions.firstOrNull { it.id == scriptId }
                ?: s.recentScripts.firstOrNull { it.id == scriptId }
            // 选中的脚本移到最近列表首位，最多保留 10 个
            val reordered = buildList {
                // Removing the id before inserting it at index 0 avoids duplicates. An unknown id
                // leaves the recent list as it was.
                addAll(s.recentScripts.filter { it.id != scriptId })
                if (script != null) add(0, script)
            }.take(10)
            s.copy(
                sendTab = SendTab.SCRIPT,
                selectedScriptId = scriptId,
                recentScripts = if (reordered.isEmpty()) s.recentScripts else reordered
            )
        }
        // The label is looked up again in the updated state, so a message appears only for a known
        // script.
        val current = state.value
        val name = (current.scriptOptions.firstOrNull { it.id == scriptId }
            ?: current.recentScripts.firstOrNull { it.id == scriptId })?.label
        if (name != null) {
            showMessage("已选择：$name")
        }
    }

    // 最近使用的目标设备
    fun addRecentDevice(deviceId: String) {
        // Moves the id to the front without duplicates; unlike recentDeviceIds, this list has no
        // length cap.
        state.update { it.copy(
            recentTargetDeviceIds = listOf(deviceId) + it.recentTargetDeviceIds.filter { id -> id != deviceId }
        ) }
    }

    // 快速操作
    fun sendCommand() {
        // 校验设备选择 → 生成任务
        val s = state.value
        // Validation stops at the first failure, reports it through showError and leaves the rest
        // of the state unchanged.
        if (s.targetDeviceIds.isEmpty()) {
            showError("请先选择目标设备")
            return
        }
        val tab = s.sendTab
        // Each tab yields the label used in tasks, the log and the message. An id missing from
        // scriptOptions falls back to a generic label. The AI label shows the model's name when
        // AgentModels lists it, otherwise the raw id.
        val script = when (tab) {
            SendTab.SCRIPT -> {
                val scriptId = s.selectedScriptId
                if (scriptId.isEmpty()) {
                    showError("请选择脚本或项目")
                    return
                }
                s.scriptOptions.firstOrNull { it.id == scriptId }?.label ?: "脚本"
            }
            SendTab.CODE -> {
                if (s.codeText.isBlank()) {
                    showError("请输入代码")
                    return
                }
                "在线代码"
            }
            SendTab.AI -> {
                if (s.agentPrompt.isBlank()) {
                    showError("请输入指令")
                    return
                }
                val model = s.agentModel
                "Agent(${AgentModels.options.firstOrNull { it.id == model }?.name ?: model})"
            }
            SendTab.SHORTCUT -> "快捷指令"
        }
        val targets = s.targetDeviceIds
        // Targets with no matching device get no task. Ids combine nanoTime with the device id, so
        // tasks from one send do not collide.
        val newTasks = targets.mapNotNull { deviceId ->
            val device = s.devices.firstOrNull { it.id == deviceId } ?: return@mapNotNull null
            val displayName = device.note.ifBlank { device.name }
            TaskBoardItem(
                id = "task-${System.nanoTime()}-$deviceId",
                deviceId = deviceId,
                deviceName = device.name,
                deviceLabel = "$displayName (${device.model})",
                commandLabel = script,
                state = TaskStatus.RUNNING,
                lastAction = "等待启动...",
                logLines = listOf("[${currentTime()}] INFO 任务已下发: $script")
            )
        }
        // 在线代码与 AI 指令会展开日志面板
        val opensLogcat = tab == SendTab.CODE || tab == SendTab.AI
        // A single update marks all targets RUNNING and puts the new tasks at the top of the
        // board. It can open the log panel but never closes it.
        state.update { cur -> cur.copy(
            devices = cur.devices.map { d ->
                if (d.id in targets) d.copy(execState = DeviceExecState.RUNNING) else d
            },
            taskBoard = newTasks + cur.taskBoard,
            logcatExpanded = cur.logcatExpanded || opensLogcat
        ) }
        appendLogEntry(null, "INFO", "发送 $script 到 ${targets.size} 台设备")
        for (deviceId in targets) {
            addRecentDevice(deviceId)
        }
        showMessage("已发送「$script」到 ${targets.size} 台设备")
        val taskIds = newTasks.map { it.id }
        // Tracking ends once none of these tasks is RUNNING.
        viewModelScope.launch { trackTaskProgress(taskIds) }
    }

    // 重新应用过滤与排序
    fun refreshState() {
        state.update { applyFilters(it) }
    }

    fun toggleAdvancedFilters() {
        state.update { it.copy(showAdvancedFilters = !it.showAdvancedFilters) }
    }

    // ── 逻辑：状态更新循环 ─────────────────────────────────────
    private suspend fun applyRuntimeUpdates() {
        // Runs until viewModelScope is cancelled, and delay is where cancellation takes effect.
        while (true) {
            delay(5000)
            state.update { s ->
                applyFilters(s)
            }
        }
    }

    // 运行中的任务定期输出一条模拟日志
    private fun startTaskBoardTickers() {
        // Starts after 50 ms, then waits five seconds before each filter pass.
        viewModelScope.launch {
            delay(50)
            applyRuntimeUpdates()
        }
        viewModelScope.launch(block = TaskBoardTickerCoroutine2(this, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)
    }

    // 模拟任务执行：运行中的任务每秒累加耗时
    private suspend fun trackTaskProgress(taskIds: List<String>) {
        // The condition is checked before each one-second wait, and only RUNNING tasks are counted
        // up. A task at 39 seconds reads 42 after three passes.
        while (state.value.taskBoard.any { it.id in taskIds && it.state == TaskStatus.RUNNING }) {
            delay(1000)
            state.update { s ->
                s.copy(taskBoard = s.taskBoard.map { t ->
                    if (t.id in taskIds && t.state == TaskStatus.RUNNING) t.copy(elapsedSeconds = t.elapsedSeconds + 1)
                    else t
                })
            }
        }
    }

    companion object {
        /**
         * HH:mm:ss in the default locale and time zone; prefixes task log lines.
         */
        fun currentTime(): String = SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(Date())

        // ── Helper：生成四位数字 ─────────────────────────────────
        fun generatePairCode(): ArrayList<Char> {
            // Four independent digits from 0 to 9, so leading zeros can occur, for example 0, 7,
            // 0, 3.
            val digits = ArrayList<Char>(4)
            repeat(4) { digits.add(Random.nextInt(10).digitToChar()) }
            return digits
        }
    }

    // ── showMessage：显示一条短暂提示 ──────────────────────────
    fun showMessage(msg: String) {
        state.update { it.copy(message = msg) }
    }

    fun showError(msg: String) {
        state.update { it.copy(error = msg) }
    }

    /**
     * Returns null for an unknown id; otherwise builds simulated details for the device.
     */
    fun buildDeviceDetails(deviceId: String): DeviceDetailSnapshot? {
        val s = state.value
        val d = s.devices.firstOrNull { it.id == deviceId } ?: return null
        val hasRunningTask = s.taskBoard.any { it.deviceId == deviceId && it.state == TaskStatus.RUNNING }
        // 以设备 id 为种子，同一设备每次生成相同的模拟参数
        val id = d.id
        // Seeding with the id's hash repeats the values for the same id, but only while the draws
        // keep this order. Adding or moving a random call changes every value after it.
        val random = Random(id.hashCode())
        // 13 characters: 86, an eight-digit number from 10000000 to 99999999, then a three-digit
        // number from 100 to 999.
        val imei = "86" + (random.nextInt(90000000) + 10000000) + (random.nextInt(900) + 100)
        val serialNumber = d.model + (random.nextInt(9000000) + 1000000)
        val androidId = id + d.model.take(6)
        // Uses the code of the id's second character, not the generator. For d1 the code is 49,
        // and 49 mod 3 is 1, giving Android 13 with SDK 33. A one-character id uses its absolute
        // hash instead.
        val versionIndex = abs(id.getOrNull(1)?.code ?: id.hashCode()) % 3
        val (androidVersion, sdkInt) = listOf(
            "Android 14" to 34,
            "Android 13" to 33,
            "Android 12" to 32
        )[versionIndex]
        val storageOptions = listOf("128", "256", "512")
        val storageTotal = storageOptions[random.nextInt(storageOptions.size)]
        // Between 0.5 and 4.5 with one decimal; Locale.US keeps a dot so toFloat can parse it.
        val storageFree = "%.1f".format(Locale.US, random.nextDouble() * 4 + 0.5)
        val storageLow = storageFree.toFloat() < 0.5f
        val ramOptions = listOf(8, 12, 16)
        val ramTotal = ramOptions[random.nextInt(ramOptions.size)]
        val ramUsed = "%.1f".format(Locale.US, random.nextDouble() * ramTotal * 0.4 + 0.5)
        // With 8 total and 2.5 used, (1 − 2.5/8)·100 = 68.75, truncated to 68 and kept within 0 to
        // 99.
        val ramFreePercent = ((1 - ramUsed.toFloat() / ramTotal) * 100).toInt().coerceIn(0, 99)
        val cpuUsage = random.nextInt(60) + 10
        val temperature = "%.1f".format(Locale.US, random.nextDouble() * 15 + 30)
        val overheated = temperature.toFloat() > 45.0f
        val rooted = random.nextBoolean()
        val signalDbm = -(random.nextInt(40) + 40)
        val uptimeHours = random.nextInt(8)
        val uptimeMinutes = random.nextInt(60)
        // About one call in ten gets no port; otherwise the port is from 1000 to 9999.
        val adbPort: Int? = if (random.nextFloat() > 0.1f) random.nextInt(9000) + 1000 else null
        val charging = random.nextFloat() > 0.8f
        // Depends on the board, so it can differ between calls for the same device.
        val foregroundPackage = if (hasRunningTask) "com.ss.android.ugc.aweme" else "com.android.launcher"
        val wifiOn = random.nextFloat() > 0.3f
        val bluetoothOn = random.nextFloat() > 0.5f
        val gpsOn = random.nextFloat() > 0.2f
        val nfcOn = random.nextFloat() > 0.3f
        // The offset is seeded but applied to the real clock, so the time moves between calls.
        val offsetMillis = random.nextInt(3600000)
        val now = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
            .format(Date(System.currentTimeMillis() - offsetMillis))
        // Only ERROR devices get error text, and the last snapshot flag is derived from it.
        val lastError = if (d.execState == DeviceExecState.ERROR) "$now · 脚本执行失败" else "无"

        return DeviceDetailSnapshot(
            imei, serialNumber, androidId, rooted, androidVersion, sdkInt,
            storageFree, storageTotal, storageLow, wifiOn, adbPort, bluetoothOn, gpsOn, nfcOn,
            foregroundPackage, ramUsed, ramTotal, ramFreePercent, cpuUsage, temperature,
            overheated, signalDbm, charging, uptimeHours, uptimeMinutes,
            now, lastError, lastError != "无"
        )
    }

    /**
     * Resets the selected tasks to PENDING and marks them as retrying for two seconds. After three
     * seconds, tasks still PENDING become RUNNING and are tracked. An empty selection does
     * nothing.
     */
    fun retryTasks(selectedSet: Set<String>) {
        if (selectedSet.isEmpty()) return
        val s = state.value
        // Device ids come from the snapshot before the update; selected ids missing from the board
        // add none.
        val taskDeviceIds = s.taskBoard.filter { it.id in selectedSet }.map { it.deviceId }.toSet()

        // 1. 标记为重试中
        state.update { it.copy(
            taskBoardRetryInProgress = it.taskBoardRetryInProgress + selectedSet,
            taskBoard = it.taskBoard.map { t ->
                if (t.id !in selectedSet) return@map t
                // Elapsed time restarts at zero and startedAt at now. The error is cleared and a
                // queue line is appended to the old log.
                t.copy(
                    state = TaskStatus.PENDING,
                    startedAt = System.currentTimeMillis(),
                    elapsedSeconds = 0,
                    lastAction = "等待启动...",
                    errorMessage = null,
                    logLines = t.logLines + "[${currentTime()}] INFO 任务已加入重试队列"
                )
            },
            devices = it.devices.map { d ->
                if (d.id !in taskDeviceIds) return@map d
                // The tasks' devices become PENDING too, and refreshState then updates the visible
                // list and counters.
                d.copy(execState = DeviceExecState.PENDING)
            }
        ) }
        refreshState()

        // 2. 2秒后取消重试标记
        val retryMarks = state.value.taskBoardRetryInProgress
        // retryMarks holds every mark present after this update, including those of an earlier
        // retry whose clearing job is cancelled here.
        retryJob?.cancel()
        retryJob = viewModelScope.launch {
            delay(2000)
            state.update { it.copy(
                taskBoardRetryInProgress = it.taskBoardRetryInProgress - retryMarks
            ) }
        }

        // 3. 模拟重试执行（3 秒后变为 RUNNING）
        viewModelScope.launch {
            // This job is not stored, so a later retry does not cancel it. Tasks that left PENDING
            // meanwhile are untouched, but the devices are set RUNNING anyway.
            delay(3000)
            state.update { s2 ->
                s2.copy(
                    taskBoard = s2.taskBoard.map { t ->
                        if (t.id !in selectedSet || t.state != TaskStatus.PENDING) t
                        else t.copy(state = TaskStatus.RUNNING, logLines = t.logLines + "[${currentTime()}] INFO 任务开始执行")
                    },
                    devices = s2.devices.map { d ->
                        if (d.id in taskDeviceIds) d.copy(execState = DeviceExecState.RUNNING) else d
                    }
                )
            }
            refreshState()
            val taskIds = selectedSet.toList()
            // If none of the ids are RUNNING, the tracking loop ends at once.
            viewModelScope.launch { trackTaskProgress(taskIds) }
        }
    }

    // 打开配对码弹窗：生成新的四位配对码并开始倒计时
    fun openNewGroupDialog() {
        // Starts with an empty name and the first group colour, so groupColors must not be empty.
        state.update { it.copy(newGroupDialog = NewGroupDialogState("", DemoDataSource.groupColors.first())) }
    }

    fun updateNewGroupDialog(name: String? = null, color: Color? = null) {
        // A null argument keeps the current value, and with no dialog open the field stays null.
        state.update { s -> s.copy(newGroupDialog = s.newGroupDialog?.let { it.copy(name = name ?: it.name, color = color ?: it.color) }) }
    }

    fun applyAdvancedFilters(groupIds: Set<String>, tagIds: Set<String>, statusChips: Set<StatusChip>, targetFilters: Set<TargetFilter>, minBattery: Int?, maxBattery: Int?) {
        // All six filter inputs are replaced and the visible list recomputed in one update.
        state.update {
            applyFilters(it.copy(selectedGroupIds = groupIds, selectedTagIds = tagIds, selectedStatusChips = statusChips, targetFilters = targetFilters,
                advancedFilterMinBattery = minBattery, advancedFilterMaxBattery = maxBattery))
        }
    }

    fun openPairCodeDialog() {
        // Every opening generates a fresh code.
        startMonitoring(generatePairCode())
    }

    // 搜索框输入稍停后刷新自动完成
    fun applyAutocomplete(query: String) {
        // Passes the raw text on; filterDevices trims it and shows recent devices when it is
        // blank.
        filterDevices(query)
    }

    // 保存星标设备
    fun persist() {
        starPreferences.save(state.value.starredDeviceIds)
    }
}
