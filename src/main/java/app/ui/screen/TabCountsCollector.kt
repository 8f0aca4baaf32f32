/*
 * Counts files for every FileTab entry using listSortedFiles. A tab with no files still gets a
 * key, with the value 0. The caller runs this on IO.
 */
package app.ui.screen

import java.io.File

class TabCountsCollector(
    private val viewModel: ProjectWorkspaceViewModel,
    private val projectDir: File
) {
    fun collect(): Map<FileTab, Int> {
        val counts = mutableMapOf<FileTab, Int>()
        FileTab.entries.forEach { tab ->
            counts[tab] = viewModel.listSortedFiles(projectDir, tab).size
        }
        return counts
    }
}
