package app.share

import java.io.File

/** Where an overwritten file goes before [target] is replaced; [backup] is null when nothing needs saving. */
data class BackupPlan(val target: File, val backup: File?)
