package app.license2

import com.garroro.app.domain.model.FileItem
import java.io.File

/** Scripts and workspace files under the app's scripts root. */
interface FileRepository {
    fun getScriptsDir(): File

    suspend fun listJavaScriptFilesUnderScriptsRoot(): List<File>

    fun listFiles(dir: File): List<FileItem>

    fun readFile(file: File): Result<String>

    fun writeFile(file: File, content: String): Result<Boolean>

    fun createScript(dir: File, name: String, content: String): Result<File>

    fun deleteFile(file: File): Result<Boolean>

    fun renameFile(file: File, newName: String): Result<File>

    fun createDirectory(parent: File, name: String): Result<File>

    fun initScriptsRoot()

    /** The scripts root; "My projects" live in its projects/ folder. */
    fun rootDir(): File = getScriptsDir()

    /** "My projects": the project folders the pack tools pack into apps. */
    val appsDir: File get() = File(getScriptsDir(), "projects")

    /** The author's area (files/scripts) that @-referenced scripts come from. */
    fun authorRoot(): File = getScriptsDir()

    /** Makes sure the scripts root exists before files are written under it. */
    fun ensureReady() {
        getScriptsDir().mkdirs()
    }
}
