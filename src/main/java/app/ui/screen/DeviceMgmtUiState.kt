package app.ui.screen

import androidx.compose.ui.graphics.Color

/** Execution badge of a managed device, as the device-management view model names it. */
typealias DeviceExecState = DeviceBadge

/** One script or project offered in the send panel's script picker. */
typealias ScriptOption = ScriptPickOption

/** A device's scheduled script run. */
typealias ScheduledTask = DeviceSchedTask

/** How a scheduled script run repeats. */
typealias ScheduleRepeat = ScheduleType

/** Autocomplete of the device search box. */
typealias SearchAutocompleteState = DeviceSearchAutocompleteState

/** What the send panel sends to the target devices. */
enum class SendTab { SCRIPT, CODE, AI, SHORTCUT }

/** Order of the device list (starred devices stay on top in every mode). */
enum class SortMode { ID, STATUS, BATTERY_DESC, BATTERY, NAME }

/** Shows only devices that are (EXCLUDE) or are not yet (INCLUDE) target devices. */
enum class TargetFilter { INCLUDE, EXCLUDE }

/** Which field of a device matched the search text (label: the suggestion's match chip); the order is the suggestions' order. */
enum class MatchType(val label: String) { NAME("名称"), NOTE("备注"), MODEL("型号"), IP("IP"), RECENT("最近") }

/** Status filter chips of the device list. */
enum class StatusChip(val label: String) {
    ONLINE("在线"),
    OFFLINE("离线"),
    RUNNING("运行中"),
    ERROR("异常");

    fun matches(device: DeviceMgmtDevice): Boolean = when (this) {
        ONLINE -> device.status == ConnectionStatus.ONLINE
        OFFLINE -> device.status == ConnectionStatus.OFFLINE
        RUNNING -> device.execState == DeviceBadge.RUNNING
        ERROR -> device.execState == DeviceBadge.ERROR
    }
}

/** One row of the device search autocomplete. */
data class DeviceSearchSuggestion(
    val deviceId: String,
    val deviceName: String,
    val note: String,
    val model: String,
    val ip: String,
    val battery: Int,
    val status: ConnectionStatus,
    val execState: DeviceBadge?,
    val matchType: MatchType,
    val matchedText: String
)

/** Everything the device management screen shows. */
data class DeviceMgmtUiState(
    val devices: List<DeviceMgmtDevice> = emptyList(),
    val visibleDevices: List<DeviceMgmtDevice> = emptyList(),
    val groups: List<DeviceGroup> = emptyList(),
    val tags: List<DeviceTag> = emptyList(),
    val searchInput: String = "",
    val searchQuery: String = "",
    val searchAutocomplete: SearchAutocompleteState = SearchAutocompleteState(),
    val recentDeviceIds: List<String> = emptyList(),
    val locateHighlightDeviceId: String? = null,
    val scrollToDeviceId: String? = null,
    val selectedGroupIds: Set<String> = emptySet(),
    val selectedTagIds: Set<String> = emptySet(),
    val selectedStatusChips: Set<StatusChip> = emptySet(),
    val targetFilters: Set<TargetFilter> = emptySet(),
    val advancedFilterMinBattery: Int? = null,
    val advancedFilterMaxBattery: Int? = null,
    val showAdvancedFilters: Boolean = false,
    val sortMode: SortMode = SortMode.ID,
    val starredDeviceIds: Set<String> = emptySet(),
    val multiSelectMode: Boolean = false,
    val selectedDeviceIds: Set<String> = emptySet(),
    val selectionAnchorId: String? = null,
    val targetDeviceIds: Set<String> = emptySet(),
    val recentTargetDeviceIds: List<String> = emptyList(),
    val sendTab: SendTab = SendTab.SCRIPT,
    val scriptOptions: List<ScriptOption> = emptyList(),
    val selectedScriptPath: String = "",
    val recentScripts: List<ScriptOption> = emptyList(),
    val selectedScriptId: String = "",
    val codeText: String = "",
    val agentPrompt: String = "",
    val agentModel: String = AgentModels.options.first().id,
    val taskBoard: List<TaskBoardItem> = emptyList(),
    val taskBoardRetryInProgress: Set<String> = emptySet(),
    val showFailedTasksDialog: Boolean = false,
    val taskBoardStats: TaskBoardStats = TaskBoardStats(),
    val schedTasks: List<ScheduledTask> = emptyList(),
    val logcatEntries: List<LogcatEntry> = emptyList(),
    val logcatExpanded: Boolean = false,
    val pairCodeDialog: PairCodeDialogState = PairCodeDialogState(),
    val newGroupDialog: NewGroupDialogState? = null,
    val statsOnline: Int = 0,
    val statsOffline: Int = 0,
    val statsRunning: Int = 0,
    val message: String? = null,
    val error: String? = null
)

/** Tasks of the board that finished, by outcome. */
data class TaskBoardStats(val successCount: Int = 0, val failCount: Int = 0) {
    /** Finished successfully; failed tasks stay on the board and are counted there. */
    val completedCount: Int
        get() = successCount
}

/** A device in the scheduled-task editor. */
typealias UiDevice = DeviceMgmtDevice

/** What the group/tag manager adds. */
enum class ManageMode { GROUP, TAG }

/** Colours a new group or tag is given. */
val presetColors: List<Color>
    get() = DemoDataSource.groupColors

/** Models an AI command can be sent to. */
object AgentModels {
    data class Option(val id: String, val name: String) {
        /** The send panel's model menu reads the name as its label. */
        val label: String get() = name
    }

    val options = listOf(
        Option("deepseek-chat", "DeepSeek V3"),
        Option("deepseek-reasoner", "DeepSeek R1")
    )

    /** The send panel's name for [options]. */
    val aiModels: List<Option> get() = options
}

/** The send panel's name for [AgentModels]. */
typealias AiModelOptions = AgentModels

/** The demonstration devices shown beside the paired ones, and the palette of groups. */
object DemoDataSource {
    val accentColors = listOf(Color(0xFF3B82F6), Color(0xFF10B981), Color(0xFFF59E0B), Color(0xFFEF4444), Color(0xFF8B5CF6))

    val groupColors = accentColors

    fun demoDevices(): List<DeviceMgmtDevice> = listOf(
        DeviceMgmtDevice("d1", "演示机 A", "DEMO-DEVICE-A", "压力测试A组1号", "192.168.1.101", 86, ConnectionStatus.ONLINE, "g1", listOf("t1", "t4"), null),
        DeviceMgmtDevice("d2", "示范机 B", "DEMO-DEVICE-B", "备用机2号", "192.168.1.102", 64, ConnectionStatus.ONLINE, "g3", listOf("t2"), null),
        DeviceMgmtDevice("d3", "示范机 C", "DEMO-DEVICE-C", "", "192.168.1.103", 42, ConnectionStatus.ONLINE, "g1", listOf("t4"), null),
        DeviceMgmtDevice("d4", "示范机 D", "DEMO-DEVICE-D", "测试机3号", "192.168.1.104", 15, ConnectionStatus.OFFLINE, "g2", listOf("t4"), null),
        DeviceMgmtDevice("d5", "示范机 E", "DEMO-DEVICE-E", "", "192.168.1.105", 93, ConnectionStatus.ONLINE, "g2", listOf("t5"), null),
        DeviceMgmtDevice("d6", "示范机 F", "DEMO-DEVICE-F", "", "192.168.1.106", 0, ConnectionStatus.OFFLINE, "", emptyList(), null),
        DeviceMgmtDevice("d7", "示范机 G", "DEMO-DEVICE-G", "高配测试1号", "192.168.1.107", 77, ConnectionStatus.ONLINE, "g1", listOf("t3", "t5"), null)
    )
}
