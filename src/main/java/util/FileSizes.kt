package util

import java.io.File

/** Total bytes of the regular files under [dir] (0 for a missing directory). */
fun directorySize(dir: File): Long = dir.walkTopDown().filter { it.isFile }.sumOf { it.length() }
