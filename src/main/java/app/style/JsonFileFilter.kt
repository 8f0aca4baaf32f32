/*
 * Accepts only regular files whose names end in ".json", so directories are skipped.
 */
package app.style

import java.io.File
import java.io.FileFilter

class JsonFileFilter : FileFilter {
    override fun accept(file: File): Boolean = file.isFile && file.name.endsWith(".json")
}
