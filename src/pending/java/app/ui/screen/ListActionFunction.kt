/*
 * One-argument callback whose untyped fields state, source and target are cast per branch, so each
 * must hold the type that branch expects. Branch 0 closes a picker flag and starts a standard scan
 * shown in the panel. Branch 1 writes a sent-to message into the workspace state and then closes a
 * dialog flag. The last branch fills a LazyListScope with the style picker sections in a fixed
 * order.
 */
package app.ui.screen

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import com.garroro.app.data.explore.ExploreScanCoordinator

// kind 0 scans the picked app, kind 1 sends a file to the selected devices, any other kind builds the style list.
class ListActionFunction(
    val kind: Int,
    val state: Any,
    val source: Any,
    val target: Any,
) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val packageName = value as String
                val appList = source as List<UserProfile>
                // appName is null when no profile has that package name; the scan still starts,
                // with a null app name.
                val appName = appList.find { it.packageName == packageName }?.label
                (state as MutableState<Boolean>).value = false
                (target as ExploreMapViewModel).scanCoordinator.start(
                    packageName = packageName,
                    appName = appName,
                    mode = ExploreScanCoordinator.ScanMode.STANDARD,
                    showInPanel = true,
                )
            }

            1 -> {
                val selectedIds = value as Set<String>
                // With no file picked, the name in the message is empty.
                val fileName = (state as MutableState<WorkspaceFileItem?>).value?.name ?: ""
                val viewModel = source as ProjectWorkspaceViewModel
                // Ids with no matching device are skipped; names are joined with the ideographic
                // comma, so devices A and B give "A、B".
                val selected = viewModel.uiState.value.devices.filter { it.id in selectedIds }
                val targetNames = selected.joinToString("、") { it.name }
                // Retries compareAndSet until the message is written onto the latest state; the
                // flag in target is cleared only after that.
                while (true) {
                    val current = viewModel.uiState.value
                    if (
                        viewModel.uiState.compareAndSet(
                            current,
                            current.copy(message = "已发送 $fileName 到 $targetNames"),
                        )
                    ) {
                        break
                    }
                }
                (target as MutableState<Boolean>).value = false
            }

            else -> {
                val scope = value as LazyListScope
                // Sections are added in this order: intro, no-style option, official header,
                // official profiles, optional unavailable notice, my-style header, user profiles
                // or an empty notice, and the closing note.
                scope.item(content = oneLineIntroLabel)
                val viewModel = target as StyleProfileViewModel
                val styleState = source as StyleProfileViewModel.StyleProfileState
                scope.item {
                    renderNoStyleOption(
                        styleState = styleState,
                        viewModel = viewModel,
                    )
                }
                scope.item(content = officialStyleSection)
                val officialProfiles = styleState.officialProfiles
                // Keys are profile ids, and lazy lists need distinct keys, so official ids must
                // not repeat; contentType is null for every item.
                scope.items(
                    count = officialProfiles.size,
                    key = { index -> officialProfiles[index].id },
                    contentType = { _: Int -> null },
                    itemContent = {
                        renderOfficialStyleListItem(
                            officialProfile = officialProfiles[it],
                            styleState = styleState,
                            viewModel = viewModel,
                        )
                    },
                )
                // The unavailable notice appears right after the official header when the official
                // list is empty.
                if (styleState.officialProfiles.isEmpty()) {
                    scope.item(content = officialStyleUnavailable)
                }
                scope.item {
                    renderMyStyleHeader(viewModel = viewModel)
                }
                val userProfiles = styleState.userProfiles
                // When the user has no profiles, one placeholder item replaces the list.
                if (userProfiles.isEmpty()) {
                    scope.item(content = noCustomStyle)
                } else {
                    // state is cast to the import callback only on this path, when at least one
                    // user profile exists.
                    val onImportPlanAction = state as (String) -> Unit
                    scope.items(
                        count = userProfiles.size,
                        key = { index -> userProfiles[index].id },
                        contentType = { _: Int -> null },
                        itemContent = {
                            renderUserStyleListItem(
                                userProfile = userProfiles[it],
                                styleState = styleState,
                                viewModel = viewModel,
                                onImportPlanAction = onImportPlanAction,
                            )
                        },
                    )
                }
                // The note is the last item in both cases.
                scope.item(content = officialStyleNote)
            }
        }
    }
}
