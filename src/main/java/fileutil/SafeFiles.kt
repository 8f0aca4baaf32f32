package fileutil

import android.util.Log
import java.io.File

/** File-system calls that log under the caller's tag instead of failing. */
object SafeFiles {

    /** The children of [dir], or null (logged) when it is not a directory or cannot be listed. */
    fun listFiles(dir: File, tag: String): Array<File>? {
        val children = runCatching { dir.listFiles() }.getOrNull()
        if (children == null && dir.exists()) Log.w(tag, "listFiles failed dir=" + dir.name)
        return children
    }

    /** Makes [file] writable for its owner; a refusal is logged. */
    fun ensureWritable(file: File, tag: String): Boolean {
        val ok = runCatching { file.setWritable(true, true) }.getOrDefault(false)
        if (!ok) Log.w(tag, "setWritable failed file=" + file.name)
        return ok
    }

    /** Deletes everything inside [dir], keeping [dir] itself; what cannot be deleted is logged. */
    fun clearDirectory(dir: File, tag: String) {
        val children = listFiles(dir, tag) ?: return
        for (child in children) {
            if (!child.deleteRecursively()) Log.w(tag, "delete failed file=" + child.name)
        }
    }
}
