/*
 * Holds a target file together with an optional, nullable backup file.
 */
package app.share

import java.io.File

data class Plan(val target: File, val backup: File?)
