/*
 * A ViewModel for the explore page that publicly exposes only verifyController. The repository,
 * parser, launch target store and verify launcher are plain constructor parameters and are not
 * stored as properties.
 */
package app.ui.screen

import androidx.lifecycle.ViewModel
import com.garroro.app.data.explore.ExplorerNoteRepository
import com.garroro.app.data.explore.ExplorerVerifyController
import com.garroro.app.data.explore.ExploreVerifyLauncher
import com.garroro.app.data.explore.NoteParser
import com.garroro.app.service.toolbar.LaunchTargetStore
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * 探索页 ViewModel。
 */
class ExploreViewModel3(
    repository: ExplorerNoteRepository,
    parseUseCase: NoteParser,
    val verifyController: ExplorerVerifyController,
    toolbarLaunchTargetStore: LaunchTargetStore,
    verifyLauncher: ExploreVerifyLauncher
) : ViewModel() {
    init {
        MutableStateFlow(emptyList<Any>())
        MutableStateFlow(emptyList<Any>())
        MutableStateFlow(0)
        MutableStateFlow<Any?>(null)
        MutableStateFlow<Any?>(null)
    }
}
