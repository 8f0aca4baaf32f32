/*
 * Keeps the console list in step with both projects and installed apps. The combine re-runs
 * whenever either flow emits and appends one item per app after the projects. Each merged list is
 * then sorted and stored in the view model's UI state. The call suspends for as long as the
 * collection runs.
 */
package app.ui.screen

import com.garroro.app.domain.model.AppRights
import com.garroro.app.domain.model.ProjectItemKind
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update

/**
 * 聚合项目列表与已安装应用：应用投影为 [ConsoleProjectItem] 追加在项目之后，
 * 每次项目/应用变化都按当前排序方式重新排序并写回 `uiState.projects`。
 */
suspend fun ConsoleAppsLoader(consoleViewModel: ConsoleViewModel) {
    combine(
        consoleViewModel.projects,
        consoleViewModel.installedAppRepository.observeInstalledApps()
    ) { projects, apps ->
        projects + apps.map { app ->
            ConsoleProjectItem(
                name = app.name,
                rootDir = null,
                scriptCount = 1,
                updatedAt = app.updatedAt,
                kind = when (app.rights) {
                    // This when has no else branch, so it must cover every AppRights value; each
                    // app item gets a null root directory and a script count of 1.
                    AppRights.OWN -> ProjectItemKind.OWN_APP
                    AppRights.RECEIVED -> ProjectItemKind.RECEIVED_APP
                },
                installedAppId = app.id,
                iconPath = app.iconPath,
                allowBtShare = app.allowBtShare,
                allowLanShare = app.allowLanShare
            )
        }
    }.collect { merged ->
        val state = consoleViewModel.uiState.value
        // The sort type and direction come from the snapshot read just before update, not from the
        // value inside the lambda.
        consoleViewModel.uiState.update {
            it.copy(
                projects = ConsoleViewModel.sortProjects(
                    merged,
                    state.projectSortType,
                    state.projectSortAscending
                )
            )
        }
    }
}
