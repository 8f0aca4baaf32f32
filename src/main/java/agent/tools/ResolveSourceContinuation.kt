package agent.tools

import agent.tools.SourceImporter.SourceFile as ReadSourceFileResult

/** 解析引用来源：garroro://workspace/ 下的文件、script:<id> 脚本，或项目内的文件路径。 */
class ResolveSourceContinuation(
    private val source: String,
    private val handler: SourceImporter,
    private val projectId: String,
    private val fileName: String?,
) {
    suspend operator fun invoke(): Result<ReadSourceFileResult> = runCatching { resolve() }

    private suspend fun resolve(): ReadSourceFileResult = when {
        source.startsWith("garroro://") -> {
            // A URI that fails to parse, or parses to an empty name, raises an error here.
            val workspaceFileName = ResourceStore.parseWorkspaceUri(source)
                ?.takeIf { it.isNotEmpty() }
                ?: error("仅支持 garroro://workspace/ 下的文件")
            val file = handler.resourceStore.resolveWorkspaceFile(projectId, workspaceFileName).getOrThrow()
            handler.readSource(file, fileName, "对话产物")
        }
        source.startsWith("script:") -> {
            // For example, "script: 42 " yields 42, while a non-numeric id raises an error.
            val id = source.removePrefix("script:").trim().toLongOrNull()
                ?: error("脚本 id 无效")
            val script = handler.scriptRepository.getScript(id) ?: error("脚本不存在")
            // A script named "build" becomes "build.js", but "notes.md" keeps its name.
            val name = fileName
                ?: if (SafeFileNames.hasTextExtension(script.name)) script.name else "${script.name}.js"
            handler.createSource(name, "引用脚本", script.content.toByteArray(Charsets.UTF_8))
        }
        else -> {
            val file = handler.resolveAuthorFile(source)
            handler.readSource(file, fileName, "引用脚本")
        }
    }
}
