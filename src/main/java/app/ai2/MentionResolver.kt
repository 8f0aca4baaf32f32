/*
 * Turns mentions in a chat message into reference blocks appended after the message for the LLM,
 * and collects warnings for mentions it cannot resolve. resolveMentions runs three passes over the
 * same text: workspace URIs (only when a session id is given), @id:N mentions looked up among Room
 * scripts, then other @name mentions tried against Room script names and, failing that, .js files
 * under the scripts root. Shared sets keep any mention, script or file from being added twice.
 * Each body is capped at 12,000 characters and the final text at 28,000.
 */
package app.ai2

import agent.tools.WorkspacePaths
import app.license2.FileRepository
import app.license2.ScriptRepository
import com.garroro.app.domain.model.Script
import java.io.File

class MentionResolver(
    // =========== Room 数据库 ===========
    private val scriptRepository: ScriptRepository,
    // =========== 文件系统数据 ===========
    private val fileRepository: FileRepository,
    // =========== 会话级工作区资源存储 ===========
    private val resourceStore: WorkspacePaths,
) {
    /**
     * contentForLlm is the untouched user text whenever no reference block was produced.
     */
    data class MentionResolution(
        val contentForLlm: String,
        val warnings: List<String>,
    )

    // =========== 脚本提及解析器（支持三种方式） ===========
    suspend fun resolveMentions(userText: String, sessionId: String?): MentionResolution {
        // =========== 加载全部脚本与脚本文件 ===========
        val allScripts = scriptRepository.getAllScripts()
        val scriptFileList = fileRepository.listJavaScriptFilesUnderScriptsRoot()
        /**
         * When there are neither Room scripts nor script files, the text is returned as is, so
         * workspace URIs are not expanded in that case either.
         */
        if (allScripts.isEmpty() && scriptFileList.isEmpty()) return MentionResolution(userText, emptyList())

        val warnings = mutableListOf<String>()
        val refBlocks = StringBuilder()
        // =========== 精准去重 ===========
        val usedDbScriptIds = mutableSetOf<Long>()
        /**
         * Workspace entries are stored with a "ws:" prefix and file scripts by absolute path, so
         * the two kinds cannot collide.
         */
        val usedFilePaths = mutableSetOf<String>()
        val processedMentions = mutableSetOf<String>()

        // 0) =========== garroro://workspace/… URI 优先展开 ===========
        if (sessionId != null && sessionId.isNotBlank()) {
            for (matchResult in workspaceUriPattern.findAll(userText)) {
                val uri = matchResult.value
                
                // add returns false for a URI already seen, so a repeated URI is skipped silently.
                if (processedMentions.add(uri)) {
                    val rel = WorkspacePaths.parseWorkspaceUri(uri)
                    if (rel == null || rel.isBlank()) {
                        warnings.add("无法解析 $uri")
                        continue
                    }
                    
                    // A failed resolution becomes null and gets the same warning as a missing
                    // file.
                    val workspaceFile = resourceStore.resolveWorkspaceFile(sessionId, rel).getOrNull()
                    if (workspaceFile == null || !workspaceFile.isFile) {
                        warnings.add("工作区文件不存在：$uri")
                        continue
                    }
                    
                    if (usedFilePaths.add("ws:$rel")) {
                        val readResultNow = runCatching { workspaceFile.readText(Charsets.UTF_8) }
                        if (readResultNow.isSuccess) {
                            val raw = readResultNow.getOrThrow()
                            val bodyPreview = raw.take(12_000)
                            // A 15,000-character file keeps its first 12,000 characters followed
                            // by a note giving the full length of 15,000.
                            val truncatedBody = if (raw.length <= bodyPreview.length) bodyPreview
                            else "$bodyPreview\n...(内容已截断，共 ${raw.length} 字符)"
                            val relForTitle = rel
                            refBlocks.append("### 对话产物「").append(relForTitle).append("」\n")
                            refBlocks.append("```\n")
                            refBlocks.append(truncatedBody)
                            refBlocks.append("\n```\n\n")
                        } else {
                            val msg = readResultNow.exceptionOrNull()?.message ?: "未知错误"
                            warnings.add("读取工作区文件失败：$msg")
                        }
                    }
                }
            }
        }

        // 1) =========== @id:数字（Room 脚本，避免与 @脚本名 冲突） ===========
        for (matchResult in idMentionPattern.findAll(userText)) {
            val rawId = matchResult.groupValues[1]
            // The regex allows only digits, so null here means overflow, for example a 20-digit
            // id.
            val scriptId = rawId.toLongOrNull()
            
            if (scriptId == null) {
                warnings.add("「@id:$rawId」不是有效数字")
            } else {
                // The key uses the parsed number, so @id:007 and @id:7 count as one mention.
                if (processedMentions.add("@id:$scriptId")) {
                    val script = allScripts.find { it.id == scriptId }
                    if (script == null) warnings.add("未找到 id=$scriptId 的脚本")
                    else {
                        if (usedDbScriptIds.add(script.id)) refBlocks.append(describeScript(script))
                    }
                }
            }
        }

        // 2) =========== @ 脚本名.js（Room 数据库脚本，含重名/前缀） ===========
        for (matchResult in mentionPattern.findAll(userText)) {
            val mentionName = matchResult.groupValues[1]
            
            // Any mention starting with id:, in any case, is left to the first pass.
            if (mentionName.startsWith("id:", ignoreCase = true)) continue
            // The captured name runs up to the next whitespace or @, so trailing punctuation such
            // as "foo.js," stays part of the name.
            if (!processedMentions.add("@$mentionName")) continue

            val dbScript: Script? = if (allScripts.isNotEmpty()) {
                // An exact name wins; duplicate exact names give a warning and fall through to the
                // file search.
                val exact = allScripts.filter { it.name == mentionName }
                val pick: Script? = when {
                    exact.size == 1 -> exact.single()
                    exact.size > 1 -> { warnings.add("「@$mentionName」存在重名脚本，请改用 @id:…"); null }
                    else -> {
                        // With names build.js and build2.js, "@build" matches both by prefix, so a
                        // warning lists up to five names and nothing is picked.
                        val fuzzy = allScripts.filter { it.name.startsWith(mentionName) }
                        when {
                            fuzzy.isEmpty() -> null
                            fuzzy.size == 1 -> fuzzy.single()
                            else -> { warnings.add("「@$mentionName」匹配多个脚本，请写全名或 @id。例如：${fuzzy.take(5).joinToString("、") { it.name }}"); null }
                        }
                    }
                }
                pick
            } else null

            if (dbScript != null) {
                val pickedScript = dbScript
                // A Room hit ends handling of this mention, so files are searched only when no
                // Room script was picked.
                if (usedDbScriptIds.add(pickedScript.id)) refBlocks.append(describeScript(pickedScript))
                continue
            }

            // 3) =========== 本地文件脚本（files/scripts 下 .js） ===========
            val fileCandidate: File? = if (scriptFileList.isEmpty()) {
                // 仅在尚未因「多个脚本」告警时提示「未找到」
                if (warnings.none { it.contains("「@$mentionName」") && it.contains("多个脚本") }) {
                    warnings.add("未找到「@$mentionName」对应的 Room 脚本或 files/scripts 下的 .js")
                }
                null
            } else {
                // Strips one trailing .js or .JS, so "@tool.js" and "@tool" both look for base
                // name "tool".
                val base = mentionName.removeSuffix(".js").removeSuffix(".JS")
                val fileMatches = scriptFileList.filter { 
                    // A file matches when its name without extension equals the base or its full
                    // name equals the mention ignoring case.
                    it.nameWithoutExtension == base || it.name.equals(mentionName, ignoreCase = true) 
                }
                when {
                    fileMatches.size == 1 -> fileMatches.single()
                    fileMatches.size > 1 -> { warnings.add("「@$mentionName」在 files/scripts 下匹配多个同名 .js，请改用更全的文件名"); null }
                    else -> {
                        // Fallback is a prefix match on the name without extension, with the same
                        // one, many or none handling as the Room search.
                        val loose = scriptFileList.filter { it.nameWithoutExtension.startsWith(base) }
                        when {
                            loose.size == 1 -> loose.single()
                            loose.size > 1 -> { warnings.add("「@$mentionName」匹配多个 .js 文件，请写全名。例如：${loose.take(5).joinToString("、") { it.name }}"); null }
                            else -> {
                                // 仅在尚未因「多个脚本」告警时提示「未找到」
                                if (warnings.none { it.contains("「@$mentionName」") && it.contains("多个脚本") }) {
                                    warnings.add("未找到「@$mentionName」对应的 Room 脚本或 files/scripts 下的 .js")
                                }
                                null
                            }
                        }
                    }
                }
            }
            
            if (fileCandidate != null) {
                // Deduped by absolute path, so two names resolving to one file add it once.
                if (usedFilePaths.add(fileCandidate.absolutePath)) {
                    val readFileResultNow = fileRepository.readFile(fileCandidate)
                    if (readFileResultNow.isSuccess) {
                        val raw = readFileResultNow.getOrThrow()
                        val body = raw.take(12_000)
                        val truncated = if (raw.length <= body.length) body
                        else "$body\n...(内容已截断，共 ${raw.length} 字符)"
                        refBlocks.append(
                            "### 文件「${fileCandidate.name}」\n路径: ${fileCandidate.absolutePath}\n```javascript\n$truncated\n```\n\n"
                        )
                    } else {
                        val inner = readFileResultNow.exceptionOrNull()
                        // Falls back to the exception class name when there is no message.
                        val tail = inner?.message ?: inner?.javaClass?.simpleName ?: "未知错误"
                        warnings.add("读取「${fileCandidate.name}」失败：$tail")
                    }
                }
            }
        }

        /**
         * The user text is returned without trimming here, while warnings are still passed along.
         */
        if (refBlocks.isEmpty()) return MentionResolution(userText, warnings.toList())

        return MentionResolution(
            contentForLlm = buildString {
                // The user text is trimmed only when reference blocks follow it.
                append(userText.trim())
                append("\n\n---\n【引用的本地脚本或对话产物】\n")
                append(refBlocks.toString().trim())
            }.let { out ->
                val cap = 28_000
                // The cap covers the user text, separator and all blocks together; a
                // 30,000-character result keeps its first 28,000 characters plus a note.
                if (out.length <= cap) out
                else out.take(cap) + "\n...(整段引用因长度上限被截断)"
            },
            warnings = warnings.toList()
        )
    }

    companion object {
        private fun describeScript(script: Script): String {
            // A null description adds no line; a long one is trimmed and cut to 400 characters.
            val desc = script.description?.trim()?.take(400)?.let { "描述: $it\n" } ?: ""
            val rawBody = script.content.take(12_000)
            val body = if (script.content.length <= rawBody.length) rawBody
            else "$rawBody\n...(内容已截断，共 ${script.content.length} 字符)"
            return buildString {
                append("### 「${script.name}」(id=${script.id})\n")
                append(desc)
                append("```javascript\n")
                append(body)
                append("\n```\n\n")
            }
        }

        // =========== 预编译的 Regex ===========
        private val idMentionPattern = Regex("@id:(\\d+)")
        /**
         * This also matches the part after @ in text such as an e-mail address.
         */
        private val mentionPattern = Regex("@([^\\s@]+)")
        /**
         * The URI runs until the next whitespace, so trailing punctuation stays part of it.
         */
        private val workspaceUriPattern = Regex("zhflow://workspace/[^\\s]+")
    }
}
