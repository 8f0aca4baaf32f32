/*
 * Lists the names of entries in the exporter's projects directory that pass isValidProjectRoot,
 * sorted ignoring case; a null listing yields an empty list.
 */
package agent.tools

class ListProjectNamesCoroutine(private val exporter: ScriptProjectExporter) {
    /** 项目目录下的项目名称，忽略大小写排序 */
    suspend fun listProjectNames(): List<String> = exporter.projectsDir
        .listFiles { file -> exporter.isValidProjectRoot(file) }
        ?.map { file -> file.name }
        ?.sortedWith(CaseInsensitiveComparator())
        ?: emptyList()

    private class CaseInsensitiveComparator : Comparator<String> {
        override fun compare(a: String, b: String): Int =
            a.lowercase().compareTo(b.lowercase())
    }
}
