/*
 * Filter that accepts a File only when isDirectory reports true.
 */
package app.ui.screen

import java.io.File
import java.io.FileFilter

/**
 * 只接受目录的文件过滤器。
 */
class DirectoryFilter : FileFilter {

    override fun accept(f: File): Boolean {
        return f.isDirectory
    }
}
