/*
 * Lists the newest commits of the repository in dir, at most limit clamped to 1..100, each parsed
 * with the session id; failures come back inside the Result.
 */
package app.git

import java.io.File

class GitLogRecentCoroutine(
    private val dir: File,
    private val manager: GitWorkspaceManager,
    private val limit: Int,
    private val sessionId: String,
) {
    suspend fun run(): Result<List<GitWorkspaceManager.CommitSummary>> = runCatching {
        if (!File(dir, ".git").isDirectory) return@runCatching emptyList()
        val repo = manager.openRepository(dir)
        repo.use {
            // A repository with no commits has no HEAD and yields an empty list.
            if (it.repository.resolve("HEAD") == null) return@runCatching emptyList()
            it.log().apply {
                setMaxCount(limit.coerceIn(1, 100))
            }.call().map { commit -> manager.parseCommit(commit, sessionId) }
        }
    }
}
