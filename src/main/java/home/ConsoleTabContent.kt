package home

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import app.di.AppComponent
import app.di.InjectedApplication
import app.log.ConsoleLogBuffer
import app.runcontrol.RunType
import app.ui.screen.ConsoleViewModel
import app.ui.screen.ExecuteScriptContentCoroutine
import app.ui.screen.ExploreScreen
import app.ui.screen.LocalOpenExplore
import app.ui.screen.MainViewModel
import app.ui.screen.ProjectItemComposables
import app.ui.screen.showEditorScreen
import com.garroro.app.domain.model.ScriptLogLevel
import java.io.File
import kotlinx.coroutines.flow.update

/**
 * The Console tab (MainHostScreen's ConsoleTab calls it): the console home, a project created from
 * it is made by MainViewModel.createProject and then opened in the workspace; an inline-script
 * payload (executeContent, new executeLaunchKey) runs through MainViewModel and the app's run slot.
 */
@Composable
internal fun ConsoleTabContent(
    executeContent: String?,
    executeLaunchKey: Long,
    appLogCenter: ConsoleLogBuffer,
    onNavigateToAssistant: () -> Unit,
    onSettings: () -> Unit,
    onStartFloatingBall: () -> Unit,
    onStartLayoutInspector: () -> Unit,
) {
    val component = (LocalContext.current.applicationContext as InjectedApplication).generatedComponent() as AppComponent
    val mainViewModel: MainViewModel = viewModel()
    val consoleViewModel: ConsoleViewModel = viewModel()
    val mainState by mainViewModel.uiState.collectAsState()
    var openProjectPath by rememberSaveable { mutableStateOf<String?>(null) }
    // The console's 探索地图 tile opens the explore screen over the console; back returns.
    var showExplore by rememberSaveable { mutableStateOf(false) }

    // A created project is opened once; the console list refreshes so it shows there too.
    LaunchedEffect(mainState.pendingOpenProjectDir) {
        val dir = mainState.pendingOpenProjectDir ?: return@LaunchedEffect
        mainViewModel.state.update { it.copy(pendingOpenProjectDir = null) }
        consoleViewModel.refresh()
        openProjectPath = dir.absolutePath
    }
    LaunchedEffect(executeLaunchKey) {
        if (executeLaunchKey == 0L || executeContent == null) return@LaunchedEffect
        val runDirector = component.skillSyncer.get()
        val handle = runDirector.startRun(RunType.CONSOLE, "内联脚本", 0)
        if (handle == null) {
            mainViewModel.appendLog(ScriptLogLevel.WARN, "已有任务在运行：${runDirector.currentTitle() ?: "未知任务"}，请先停止")
        } else {
            ExecuteScriptContentCoroutine(mainViewModel, executeContent, handle).execute()
        }
    }

    val projectPath = openProjectPath
    if (showExplore) {
        BackHandler { showExplore = false }
        ExploreScreen(onBack = { showExplore = false }, onOpenMap = { showExplore = true })
    } else if (projectPath != null) {
        showEditorScreen(
            file = File(projectPath),
            onExit = {
                openProjectPath = null
                consoleViewModel.refresh()
            },
            onNavigateToAssistant = onNavigateToAssistant,
            onStartFloatingBall = onStartFloatingBall,
            onStartLayoutInspector = onStartLayoutInspector,
            // Whether a file or the project info covers the list; the host keeps its bottom bar either way.
            onResult = {},
        )
    } else {
        CompositionLocalProvider(LocalOpenExplore provides { showExplore = true }) { ProjectItemComposables.ConsoleScreen(
            onOpenProject = { openProjectPath = it.absolutePath },
            onNavigateToAssistant = onNavigateToAssistant,
            onCreateScript = { name ->
                // A new script goes into the scripts root; the repository reports a clash or a bad name.
                val files = component.workspaceRepository.get()
                files.createScript(files.getScriptsDir(), name, "")
                    .onSuccess { consoleViewModel.refresh() }
                    .onFailure { mainViewModel.appendLog(ScriptLogLevel.ERROR, it.message ?: "创建脚本失败") }
            },
            onCreateProject = { name -> mainViewModel.createProject(name, null) },
            onSettings = onSettings,
            onShowLogs = {},
            onBannerVisible = {},
            initialTab = 0,
            viewModel = consoleViewModel,
            appLogCenter = appLogCenter,
        ) }
    }
}
