/*
 * Builds a FileItem from the path right away, then loads it in a coroutine on the editor view
 * model's scope.
 */
package app.ui.screen

import androidx.lifecycle.viewModelScope
import com.garroro.app.domain.model.FileItem
import java.io.File
import kotlinx.coroutines.launch

fun EditorViewModel.openFile(filePath: String) {
    val file = FileItem.fromFile(File(filePath))
    viewModelScope.launch {
        LoadFileCoroutine(this@openFile, file)
    }
}
