/*
 * Saves a component's template bitmap as a JPEG at quality 92, in a file named after compId under
 * the scrollstep_templates folder of the app's external files directory. Saving the same compId
 * again overwrites the earlier file.
 */
package app.scrollstep.internal

import android.graphics.Bitmap
import android.util.Log
import com.garroro.app.ui.component.scrollstep.StepFloatingService
import java.io.File
import java.io.FileOutputStream

/**
 * 模板图磁盘存储.
 *
 * 写入 `外部文件目录/scrollstep_templates/{compId}.jpg`.
 *
 * 行为:
 *  - 抛错时吞掉并记 `ErrorLog`, 返回 null
 *  - 压缩失败时记警告, 返回 null
 *  - 成功时返回文件的 `.absolutePath`
 */
internal object ScrollStepTemplateStore {

    fun persistTemplate(service: StepFloatingService, compId: Int, bitmap: Bitmap): String? {
        return try {
            val filesDir = service.applicationContext.getExternalFilesDir(null)
            val dir = File(filesDir, "scrollstep_templates")
            // The result of mkdirs is ignored; if the folder cannot be made, the FileOutputStream
            // constructor throws and the catch below returns null.
            dir.mkdirs()
            val file = File(dir, "$compId.jpg")
            FileOutputStream(file).use { stream ->
                val ok = bitmap.compress(Bitmap.CompressFormat.JPEG, 92, stream)
                if (!ok) {
                    Log.w("ScrollStepTemplate", "compress failed compId=$compId")
                    // Returning from inside use still closes the stream first. The file that was
                    // just opened stays on disk even though null is returned.
                    return null
                }
            }
            val path = file.absolutePath
            Log.d("ScrollStepTemplate", "persisted compId=$compId path=$path")
            path
        } catch (t: Throwable) {
            android.util.Log.e("ScrollStepTemplate", "persist failed compId=" + compId + ": " + t.message)
            null
        }
    }
}
