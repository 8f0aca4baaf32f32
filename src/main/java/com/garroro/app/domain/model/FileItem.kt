package com.garroro.app.domain.model

import java.io.File

/** A file or folder shown in the workspace and editor. */
data class FileItem(
    val file: File,
    val name: String = file.name,
    val path: String = file.absolutePath,
) {
    companion object {
        fun fromFile(file: File): FileItem = FileItem(file)

        /** The folder's entries by name; an unreadable folder lists empty. */
        fun listFiles(dir: File): List<FileItem> =
            (dir.listFiles() ?: emptyArray()).sortedBy { it.name.lowercase() }.map { fromFile(it) }
    }
}
