/*
 * Keeps two Git repositories, a shared scripts directory and a per-session workspace directory, as
 * checkpoint history using JGit. Each operation runs on Dispatchers.IO, creates the repository if
 * needed, opens a handle with openRepository and closes it through use. It then turns the
 * resulting commits into CommitSummary values tagged with a scope label. Commit, log and revert
 * each have a single-repository worker plus wrappers that choose the directory, while
 * checkpointAll and loadLogEntry combine both repositories. Failures are returned as Result values
 * instead of being thrown.
 */
package app.git

import app.license2.FileRepository
import agent.tools.WorkspacePaths
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.eclipse.jgit.api.Git
import org.eclipse.jgit.api.ResetCommand
import org.eclipse.jgit.lib.RepositoryBuilder
import org.eclipse.jgit.revwalk.RevCommit

class GitWorkspaceManager(internal val fileRepository: FileRepository, internal val resourceStore: WorkspacePaths) {
    fun initRepository(repoRoot: File) {
        repoRoot.mkdirs()
        val gitDir = File(repoRoot, ".git")
        // Init runs only when the .git directory is missing, so calling this before every
        // operation keeps existing history.
        if (!gitDir.isDirectory) {
            val command = Git.init().setDirectory(repoRoot)
            val call = command.call()
            // The handle from init is closed right away to release the repository, and later work
            // opens its own handle.
            call.close()
        }
    }

    /**
     * readEnvironment lets Git environment variables adjust the lookup. The caller owns the
     * returned handle and must close it, which every caller here does with use.
     */
    fun openRepository(root: File): Git {
        val repository = RepositoryBuilder()
            .setGitDir(File(root, ".git"))
            .readEnvironment()
            .findGitDir(root)
            .build()
        val handle = Git(repository)
        return handle
    }
    /**
     * scope holds the label of the repository the commit came from, which is "scripts" or
     * "workspace" in this class.
     */
    data class CommitSummary(
        val shortId: String,
        val fullId: String,
        val message: String,
        val authorTimeMs: Long,
        val scope: String
    )

    fun parseCommit(
        commit: RevCommit,
        scope: String
    ): CommitSummary {
        /**
         * For a 40-character hash this keeps the first 7 characters, while fullId keeps the whole
         * name.
         */
        val shortId = commit.name.take(7)
        val fullHash = commit.name
        // 只取提交信息的第一行
        val message = commit.fullMessage?.lineSequence()?.firstOrNull() ?: ""
        /**
         * This is the author time, not the commit time, in epoch milliseconds, and loadLogEntry
         * sorts on it.
         */
        val authorTimeMs = commit.authorIdent.`when`.time
        return  CommitSummary(
            shortId = shortId, fullId = fullHash, message = message, authorTimeMs = authorTimeMs, scope = scope
        )
    }
    @JvmName("checkpointAll")
    suspend fun checkpointAll(sessionId: String, message: String): Result<List<CommitSummary>> =
        withContext(Dispatchers.IO) {
            val results = mutableListOf<CommitSummary>()
            val errors = mutableListOf<String>()

            readCommitSummary(fileRepository.getScriptsDir(), "scripts", message)
                .onSuccess { results.add(it) }
                .onFailure { errors.add("scripts: ${it.message}") }

            readCommitSummary(resourceStore.getWorkspaceDir(sessionId), "workspace", message)
                .onSuccess { results.add(it) }
                .onFailure { errors.add("workspace: ${it.message}") }

            // A failure is returned only when nothing was committed. If scripts succeeds and
            // workspace fails, the result is success with one summary and the workspace error is
            // dropped.
            if (results.isEmpty()) {
                if (errors.isEmpty()) {
                    Result.success(emptyList())
                } else {
                    Result.failure(IllegalStateException(errors.joinToString("；")))
                }
            } else {
                Result.success(results)
            }
        }

    @JvmName("commitAll")
    suspend fun loadScriptCommit(message: String): Result<CommitSummary> =
        readCommitSummary(fileRepository.getScriptsDir(), "scripts", message)

    @JvmName("commitTree")
    suspend fun readCommitSummary(repoDir: File, scope: String, message: String): Result<CommitSummary> = 
        withContext(Dispatchers.IO) {
            runCatching {
                // Creating the repository first lets the first checkpoint work on a plain
                // directory.
                initRepository(repoDir)
                openRepository(repoDir).use { git ->
                    git.add().addFilepattern(".").call()
                    // setAll(true) also stages tracked files that were deleted from disk, so the
                    // commit covers the whole directory.
                    parseCommit(git.commit().setAll(true).setMessage(message).call(), scope)
                }
            }
        }

    @JvmName("commitWorkspace")
    suspend fun loadWorkspaceCommit(
        sessionId: String,
        message: String
    ): Result<CommitSummary> = 
        readCommitSummary(resourceStore.getWorkspaceDir(sessionId), "workspace", message)

    @JvmName("logBoth")
    suspend fun loadLogEntry(
        limit: Int,
        sessionId: String
    ): Result<List<CommitSummary>> = withContext(Dispatchers.IO) {
        runCatching {
            val scopes = listOf(
                "scripts" to fileRepository.getScriptsDir(),
                "workspace" to resourceStore.getWorkspaceDir(sessionId)
            )
            // Each repository yields at most limit commits. With limit 5, up to 10 are merged and
            // sorted by newest author time, and the newest 5 are kept. A repository with no
            // commits yet has no HEAD and adds nothing.
            scopes.flatMap { (scope, repoDir) ->
                initRepository(repoDir)
                openRepository(repoDir).use { git ->
                    if (git.repository.resolve("HEAD") == null) emptyList<CommitSummary>()
                    else git.log().setMaxCount(limit).call().map { parseCommit(it, scope) }
                }
            }.sortedByDescending { it.authorTimeMs }.take(limit)
        }
    }

    /**
     * This is the single-repository form of one loadLogEntry step, and it also creates the
     * repository when it is absent.
     */
    @JvmName("logRecent")
    suspend fun readCommitFile(
        repoDir: File,
        scope: String,
        limit: Int
    ): Result<List<CommitSummary>> = withContext(Dispatchers.IO) {
        runCatching {
            initRepository(repoDir)
            openRepository(repoDir).use { git ->
                if (git.repository.resolve("HEAD") == null) emptyList<CommitSummary>()
                else git.log().setMaxCount(limit).call().map { parseCommit(it, scope) }
            }
        }
    }

    /**
     * One repository's recent commits through the first commit's GitLogRecentCoroutine (no
     * repository or no HEAD gives an empty list); GitLogBothCoroutine merges two of them.
     */
    suspend fun readCommitAt(
        repoDir: File,
        scope: String,
        limit: Int
    ): Result<List<CommitSummary>> = withContext(Dispatchers.IO) {
        GitLogRecentCoroutine(repoDir, this@GitWorkspaceManager, limit, scope).run()
    }

    @JvmName("logRecent")
    suspend fun loadScriptCommitAt(limit: Int): Result<List<CommitSummary>> =
        readCommitFile(fileRepository.getScriptsDir(), "scripts", limit)

    /**
     * 先尝试 workspace，再回退 scripts。
     */
    @JvmName("revertInSession")
    suspend fun loadCommitWithFallback(
        sessionId: String,
        commitId: String,
        message: String
    ): Result<CommitSummary> {
        // Scripts is tried only when the workspace revert fails.
        val workspaceResult = restoreCommit(resourceStore.getWorkspaceDir(sessionId), "workspace", commitId, message)
        if (workspaceResult.isSuccess) return workspaceResult
        val scriptResult = restoreCommit(fileRepository.getScriptsDir(), "scripts", commitId, message)
        if (scriptResult.isSuccess) return scriptResult
        // When both reverts fail, the workspace error is the one reported.
        val error = workspaceResult.exceptionOrNull() ?: scriptResult.exceptionOrNull() ?: IllegalArgumentException("找不到 commit")
        return Result.failure(error)
    }

    @JvmName("revertToCommit")
    suspend fun loadScriptCommitFor(commitId: String, message: String): Result<CommitSummary> {
        return restoreCommit(fileRepository.getScriptsDir(), "scripts", commitId, message)
    }

    @JvmName("revertToCommit")
    suspend fun restoreCommit(repoDir: File, scope: String, commitId: String, message: String): Result<CommitSummary> =
        withContext(Dispatchers.IO) {
            runCatching {
                // No initRepository runs here, so the repository must already exist, and a
                // repository without HEAD fails inside runCatching.
                openRepository(repoDir).use { git ->
                    val head = git.repository.resolve("HEAD")
                    // The hard reset moves HEAD, the index and tracked files to the target commit.
                    git.reset().setMode(ResetCommand.ResetType.HARD).setRef(commitId).call()
                    // The soft reset moves HEAD back to the previous tip but keeps the target's
                    // index and files, so the next commit lands on top of the old history instead
                    // of discarding it.
                    git.reset().setMode(ResetCommand.ResetType.SOFT).setRef(head.name).call()
                    // Checking out all paths from the target rewrites the working files from that
                    // commit's tree.
                    git.checkout().setStartPoint(commitId).setAllPaths(true).call()
                    git.add().addFilepattern(".").call()
                    // The new commit records the target's content as a forward revert, and its
                    // summary carries the given scope.
                    parseCommit(git.commit().setMessage(message).call(), scope)
                }
            }
        }
}
