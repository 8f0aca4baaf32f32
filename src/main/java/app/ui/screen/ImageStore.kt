package app.ui.screen

import android.content.ClipboardManager
import android.content.Context
import androidx.activity.result.ActivityResultLauncher

/**
 * The note editor's image sources: 添加图片 opens the system's image picker, 粘贴图片 takes the images
 * the clipboard holds; what comes back goes to [onPicked] (the editor's [ImportLimitHandler]).
 */
class ImageStore(
    private val picker: ActivityResultLauncher<String>,
    private val context: Context,
    private val onPicked: (List<Any>) -> Unit,
) {
    fun pickImages() = picker.launch("image/*")

    fun pasteImage() {
        val clip = (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip
        onPicked(clip?.let { c -> (0 until c.itemCount).mapNotNull { c.getItemAt(it).uri } }.orEmpty())
    }
}
