/*
 * Recomputes per-tab file counts for a project directory. TabCountsCollector scans the directory
 * on the IO dispatcher, then the returned map replaces tabFileCounts in state.
 */
package app.ui.screen

import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

class RefreshTabCountsJob(
    private val viewModel: ProjectWorkspaceViewModel,
    private val projectDir: File
) {
    suspend fun run() {
        val counts = withContext(Dispatchers.IO) { TabCountsCollector(viewModel, projectDir).collect() }
        viewModel.state.update { it.copy(tabFileCounts = counts) }
    }
}
