/*
 * Loads a file into the editor state, setting isLoading first and clearing it on every exit path.
 * On success content and originalContent get the same text, so isModified starts false.
 */
package app.ui.screen

import android.util.Log
import com.garroro.app.domain.model.FileItem
import kotlinx.coroutines.flow.update

/** 加载文件内容 */
internal suspend fun LoadFileCoroutine(viewModel: EditorViewModel, item: FileItem) {
    viewModel.state.update { it.copy(isLoading = true, error = null) }

    val file = item.file
    if (!file.exists()) {
        // A missing file stops here before any read, keeping the old filePath and content.
        viewModel.state.update { it.copy(isLoading = false, error = "文件不存在") }
        return
    }

    // Files over 512000 bytes (500 × 1024) only set largeFileWarning; they are still passed to
    // readFile.
    val isLarge = file.length() > 500 * 1024 // 500KB
    val result = viewModel.fileRepository.readFile(file)
    result.fold(
        onSuccess = { content ->
            viewModel.state.update {
                it.copy(
                    filePath = item.path,
                    fileName = item.name,
                    content = content,
                    originalContent = content,
                    isModified = false,
                    isLoading = false,
                    largeFileWarning = isLarge
                )
            }
        },
        onFailure = { error ->
            Log.e("EditorViewModel", "Failed to load file: ${item.path}", error)
            viewModel.state.update { it.copy(isLoading = false, error = "无法打开文件: ${error.message}") }
        }
    )
}
