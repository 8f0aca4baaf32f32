package com.garroro.app.data.explore

/**
 * The package a draft parsed from [note] may target: the note's own app package. [needsImport] is
 * true when that package is installed or already has notes or cards (NoteParser.needsPackageImport).
 */
class PackageFilter(val note: ExplorerNoteEntity, val needsImport: Boolean) {
    val packageName: String get() = note.appPackage

    /** Whether [pkg] is the note's package. */
    fun accepts(pkg: String?): Boolean = pkg == note.appPackage
}
