package agent.tools

/**
 * "My projects" for project_list / project_save: lists the projects and saves files into one
 * through [ScriptProjectExporter] (backups of overwritten files, one git commit per save).
 */
class ProjectExporter(private val exporter: ScriptProjectExporter) {
    class FileData(val name: String, val content: ByteArray)

    /** [skipped] pairs a file name with the reason it was not written. */
    data class SavedFiles(
        val project: String,
        val savedFiles: List<String>,
        val backedUp: Int,
        val skipped: List<Pair<String, String>>,
    )

    suspend fun listProjects(): List<String> = ListProjectNamesCoroutine(exporter).listProjectNames()

    suspend fun countConflicts(project: String, folder: String, fileNames: List<String>): Int =
        exporter.countConflicts(project, folder, fileNames)

    /** [createNew] requires that the project does not exist yet; otherwise it must exist. */
    suspend fun saveFiles(
        project: String,
        createNew: Boolean,
        folder: String,
        files: List<FileData>,
    ): Result<SavedFiles> =
        exporter.exportEntries(
            project,
            createNew,
            folder,
            files.mapTo(ArrayList()) { ScriptProjectExporter.FileEntry(it.name, it.content) },
        ).map { summary ->
            SavedFiles(
                summary.projectName,
                summary.exported,
                summary.backedUp,
                summary.skipped.map { it.name to it.reason },
            )
        }
}
