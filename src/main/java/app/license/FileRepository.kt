/*
 * Implements FileRepository over the app's private files directory, with a scripts folder as the
 * root for user JavaScript. Listing, reading, writing and creating first ask
 * LicensedSourceGuard.isAllowedSource about the target and refuse when it returns true; deleteFile
 * and renameFile skip that check. Errors come back as Result failures rather than thrown
 * exceptions, while initScriptsRoot logs instead. initScriptsRoot should run before listing, so
 * that the root and the sample scripts exist; it copies the samples through SampleAssetsCopier and
 * records a version in that copier's preferences.
 */
package app.license

import android.util.Log
import app.assets.SampleAssetsCopier
import app.di.InjectedApplication
import app.license2.FileRepository
import app.share.LicensedSourceGuard
import com.garroro.app.domain.model.FileItem
import java.io.File
import java.io.FileWriter
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** 文件仓库的实现 */
class FileRepositoryImpl constructor(
    private val context: InjectedApplication,
    private val copier: SampleAssetsCopier
) : FileRepository {
    
    companion object {
        private const val TAG = "FileRepositoryImpl"
    }
    
    /** 获取脚本主目录 */
    override fun getScriptsDir(): File {
        // Built fresh on each call and never created here, so the path may not exist until
        // initScriptsRoot has run.
        return File(context.filesDir, "scripts")
    }
    
    /** 列出所有 .js 文件 */
    override suspend fun listJavaScriptFilesUnderScriptsRoot(): List<File> = withContext(Dispatchers.IO) {
        val scriptsDir = getScriptsDir()
        // A missing root gives an empty list instead of walking a path that is not there.
        if (!scriptsDir.exists()) {
            return@withContext emptyList()
        }
        
        // Walks top-down at most 32 levels below the root and keeps only regular files whose
        // extension is js in any case, so a.JS passes but a.js.bak does not. Sorting on the
        // lowercased absolute path makes the order case-insensitive.
        scriptsDir.walk()
            .maxDepth(32)
            .filter { file ->
                file.isFile && file.extension.equals("js", ignoreCase = true)
            }
            .sortedBy { file ->
                file.absolutePath.lowercase(Locale.getDefault())
            }
            .toList()
    }
    
    /** 列出目录内容 */
    override fun listFiles(dir: File): List<FileItem> {
        // A guarded directory shows up as empty rather than as an error.
        if (LicensedSourceGuard.isAllowedSource(dir)) return emptyList()
        return FileItem.listFiles(dir)
    }
    
    /** 读取文件内容 */
    override fun readFile(file: File): Result<String> {
        return try {
            if (LicensedSourceGuard.isAllowedSource(file)) {
                return Result.failure(LicensedSourceGuard.LicensedSourceDeniedException())
            }
            // A directory and a missing path give the same failure; readText decodes as UTF-8 by
            // default.
            if (!file.exists() || !file.isFile) {
                Result.failure(Exception("文件不存在"))
            } else {
                val content = file.readText()
                Result.success(content)
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
    
    /** 写入文件内容 */
    override fun writeFile(file: File, content: String): Result<Boolean> {
        return try {
            if (LicensedSourceGuard.isAllowedSource(file)) {
                return Result.failure(LicensedSourceGuard.LicensedSourceDeniedException())
            }
            // FileWriter truncates an existing file and creates a missing one, but it does not
            // create missing parent directories; that IOException becomes a failure.
            FileWriter(file).use { writer ->
                writer.write(content)
            }
            Result.success(true)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
    
    /** 创建脚本文件 */
    override fun createScript(dir: File, name: String, content: String): Result<File> {
        return try {
            if (LicensedSourceGuard.isAllowedSource(dir)) {
                return Result.failure(LicensedSourceGuard.LicensedSourceDeniedException())
            }
            // Adds .js only when no such suffix is present in any case, so "a" becomes a.js and
            // "a.JS" stays a.JS. The guard above checks the directory, not the final file.
            val fileName = if (name.endsWith(".js", ignoreCase = true)) {
                name
            } else {
                "$name.js"
            }
            val file = File(dir, fileName)
            
            // An existing name fails instead of being overwritten, unlike writeFile.
            if (file.exists()) {
                Result.failure(Exception("文件已存在"))
            } else {
                FileWriter(file).use { writer ->
                    writer.write(content)
                }
                Result.success(file)
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
    
    /** 删除文件或目录 */
    override fun deleteFile(file: File): Result<Boolean> {
        return try {
            // deleteRecursively can remove part of a tree before it stops; any false result
            // becomes the same failure.
            val success = if (file.isDirectory) {
                file.deleteRecursively()
            } else {
                file.delete()
            }
            
            if (success) {
                Result.success(true)
            } else {
                Result.failure(Exception("删除失败"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
    
    /** 重命名文件或目录 */
    override fun renameFile(file: File, newName: String): Result<File> {
        return try {
            // newName is resolved against the parent, so it is meant as a bare name, not a path.
            val newFile = File(file.parentFile, newName)
            if (newFile.exists()) {
                Result.failure(Exception("目标名称已存在"))
            } else {
                // renameTo reports failure only by returning false, which is mapped to a failure
                // result here.
                if (file.renameTo(newFile)) {
                    Result.success(newFile)
                } else {
                    Result.failure(Exception("重命名失败"))
                }
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
    
    /** 创建文件夹 */
    override fun createDirectory(parent: File, name: String): Result<File> {
        return try {
            if (LicensedSourceGuard.isAllowedSource(parent)) {
                return Result.failure(LicensedSourceGuard.LicensedSourceDeniedException())
            }
            val dir = File(parent, name)
            if (dir.exists()) {
                Result.failure(Exception("目录已存在"))
            } else {
                // mkdirs also creates any missing ancestors of the new directory.
                if (dir.mkdirs()) {
                    Result.success(dir)
                } else {
                    Result.failure(Exception("创建目录失败"))
                }
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
    
    /** 初始化脚本根目录（如果不存在） */
    override fun initScriptsRoot() {
        val scriptsDir = getScriptsDir()
        // The root is created only on the first run; later calls go straight to the sample check.
        if (!scriptsDir.exists()) {
            scriptsDir.mkdirs()
            Log.d(TAG, "创建脚本根目录")
        }
        
        // 复制示例脚本（已记录版本且示例目录仍存在时跳过）
        val copiedVersion = copier.prefs.getInt("samples_copied_version", 0)
        // Example: with version 1 stored but scripts/samples deleted, the copy runs again. The
        // version is stored only when copySamples returns true, so a false result or a thrown
        // exception retries on the next call.
        if (copiedVersion >= 1 && File(copier.context.filesDir, "scripts/samples").exists()) {
            Log.d("SampleAssetsCopier", "示例脚本已复制过 (版本: $copiedVersion)，跳过")
        } else {
            try {
                Log.d("SampleAssetsCopier", "开始复制示例脚本...")
                if (copier.copySamples()) {
                    copier.prefs.edit().putInt("samples_copied_version", 1).apply()
                    Log.d("SampleAssetsCopier", "示例脚本复制完成，版本: 1")
                }
            } catch (e: Exception) {
                // A copy error is logged and not rethrown, so initialization carries on without
                // the samples.
                Log.e("SampleAssetsCopier", "复制示例脚本失败", e)
            }
        }
    }
}
