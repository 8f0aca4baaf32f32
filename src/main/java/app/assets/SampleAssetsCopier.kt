/*
 * Copies the asset tree under "samples" into filesDir/scripts/samples. copySamples creates the
 * target directory, then copyDirectory walks the asset listing depth first: it recurses into
 * entries that have children and passes leaf entries to copyFile. Target files that already exist
 * are left as they are, so repeated calls only add what is missing. An error on a single entry is
 * logged and does not stop the walk.
 */
package app.assets

import android.content.Context
import android.util.Log
import app.di.InjectedApplication
import java.io.IOException

/**
 * 从 assets 复制示例脚本到 filesDir。
 */
class SampleAssetsCopier(val context: InjectedApplication) {

    /**
     * Private-mode shared preferences file, opened on first access.
     */
    val prefs by lazy {
        context.getSharedPreferences("sample_scripts_prefs", Context.MODE_PRIVATE)
    }

    private val targetDir by lazy {
        java.io.File(context.filesDir, "scripts/samples")
    }

    /**
     * 复制示例资源到目标目录。
     *
     * @return 是否复制成功
     */
    fun copySamples(): Boolean {
        val targetDir = java.io.File(context.filesDir, "scripts/samples")
        // exists() is checked first because mkdirs() returns false for a directory that is already
        // there, which would otherwise be reported as a failure.
        if (!targetDir.exists() && !targetDir.mkdirs()) {
            Log.e(TAG, "无法创建目标目录: ${targetDir.name}")
            return false
        }

        // true means the walk finished, not that every file was copied: copyDirectory and copyFile
        // catch and log errors on single entries.
        return try {
            val assetManager = context.assets
            copyDirectory(targetDir, "samples", assetManager)
            true
        } catch (e: IOException) {
            Log.e(TAG, "复制资源失败", e)
            false
        }
    }

    companion object {
        private const val TAG = "SampleAssetsCopier"

        /**
         * 递归复制 assets 目录。
         */
        private fun copyDirectory(
            targetDir: java.io.File,
            assetPath: String,
            assetManager: android.content.res.AssetManager
        ) {
            val files = try {
                assetManager.list(assetPath) ?: emptyArray()
            } catch (e: IOException) {
                Log.e(TAG, "无法列出资源目录: $assetPath", e)
                emptyArray()
            }

            if (files.isEmpty()) {
                Log.w(TAG, "资源目录为空或不存在: " + assetPath)
                return
            }

            for (file in files) {
                // For example, "samples" and "a.js" give "samples/a.js", which is copied to
                // targetDir/a.js.
                val assetFullPath = "$assetPath/$file"
                val targetFile = java.io.File(targetDir, file)

                try {
                    val subFiles = assetManager.list(assetFullPath)
                    // A null listing is treated the same as an empty one, so that entry goes to
                    // copyFile.
                    if (subFiles == null || subFiles.isEmpty()) {
                        // 是文件
                        copyFile(targetFile, assetFullPath, assetManager)
                    } else {
                        // 是目录
                        if (!targetFile.exists()) {
                            // The mkdirs result is not checked; if it fails, copies beneath it
                            // fail in copyFile and are logged there.
                            targetFile.mkdirs()
                        }
                        copyDirectory(targetFile, assetFullPath, assetManager)
                    }
                } catch (e: Exception) {
                    Log.e(TAG, "处理资源失败: $assetFullPath", e)
                }
            }
        }

        /**
         * 复制单个文件。
         */
        private fun copyFile(
            targetFile: java.io.File,
            assetPath: String,
            assetManager: android.content.res.AssetManager
        ) {
            // 如果目标文件已存在，跳过
            if (targetFile.exists()) {
                Log.w(TAG, "文件已存在，跳过: " + targetFile.name)
                return
            }

            try {
                // use closes both streams even when copyTo throws; the IOException is then logged
                // and not rethrown.
                assetManager.open(assetPath).use { inputStream ->
                    targetFile.outputStream().use { outputStream ->
                        inputStream.copyTo(outputStream, DEFAULT_BUFFER_SIZE)
                    }
                }
                Log.d(TAG, "复制文件: ${targetFile.name}")
            } catch (e: IOException) {
                Log.e(TAG, "复制文件失败: $assetPath -> ${targetFile.name}", e)
            }
        }
    }
}
