package app.work.db

import java.io.File

/**
 * Maps a match of RunPipeline's require / engines.execScript pattern to the referenced script's
 * path relative to [projectDir], resolved from [baseDir] (the referring script's folder); a path
 * that leaves the project gives null. Kind 1 is the only case RunPipeline uses.
 */
class MultiCaseFunction(
    private val baseDir: File,
    private val projectDir: File,
    private val kind: Int,
) : (MatchResult) -> String? {
    override fun invoke(match: MatchResult): String? {
        val raw = match.groupValues.getOrNull(1)?.trim().orEmpty()
        if (raw.isEmpty()) return null
        val target = File(baseDir, raw.trimStart('/')).normalize()
        val relative = target.relativeTo(projectDir.normalize()).invariantSeparatorsPath
        return relative.takeUnless { it.isEmpty() || it.startsWith("..") }
    }
}
