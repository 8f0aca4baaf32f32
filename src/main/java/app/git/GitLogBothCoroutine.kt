package app.git

class GitLogBothCoroutine(
    private val limit: Int,
    private val manager: GitWorkspaceManager,
    private val sessionId: String,
) {
    suspend fun run(): Result<List<GitWorkspaceManager.CommitSummary>> = runCatching {
        // Each repository gets the full capped limit, so the merge still holds the newest commits
        // when one repository has most or all of them.
        val perRepoLimit = limit.coerceIn(1, 50)
        // A failing read adds nothing instead of failing the whole log.
        val scriptsHistory = manager.readCommitAt(manager.fileRepository.getScriptsDir(), "scripts", perRepoLimit)
            .getOrDefault(emptyList())
        val workspaceHistory = manager.readCommitAt(
            manager.resourceStore.getWorkspaceDir(sessionId),
            "workspace",
            perRepoLimit
        ).getOrDefault(emptyList())
        (scriptsHistory + workspaceHistory)
            .sortedByDescending { it.authorTimeMs }
            .take(limit.coerceIn(1, 50))
    }
}
