package app.io

import android.util.Log
import java.io.File

/** Deletes files and directory trees, logging what could not be removed under the caller's tag. */
object FileCleaner {
    fun deleteRecursively(target: File, tag: String): Boolean {
        val deleted = target.deleteRecursively()
        if (!deleted) Log.w(tag, "deleteFailed path=${target.absolutePath}")
        return deleted
    }
}
