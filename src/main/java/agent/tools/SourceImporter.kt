/*
 * Validates script or text files, and inline text, as upload sources, then writes them into one of
 * the user's projects through the exporter. saveToProject parses the JSON tool arguments and loads
 * each listed source on the IO dispatcher. It checks count, name and size limits. It then either
 * saves at once or asks the user through the broker's choice card, and saveFiles turns the
 * exporter's result into a tool reply. readSource and createSource apply the same name and
 * text-content checks, and resolveAuthorFile keeps file paths inside the author root.
 */
package agent.tools

import app.share.LicensedSourceGuard
import app.license2.FileRepository
import app.license2.ScriptRepository
import agent.plan.ChoiceAnswer
import agent.plan.ChoiceRequest as ChoiceCard
import agent.plan.ChoiceOption
import agent.plan.FilePreview
import java.io.File
import java.io.FileInputStream
import java.nio.file.Files
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Holds only injected collaborators and keeps no state between calls, so concurrent saves share
 * nothing here except what the broker and exporter hold.
 */
class SourceImporter(
    val resourceStore: ResourceStore,
    val fileRepository: FileRepository,
    val scriptRepository: ScriptRepository,
    val exporter: ProjectExporter,
    val broker: AgentPlanBroker,
    val turnContext: agent.AgentTurnContext
) {
    /**
     * Checks run in a fixed order: symbolic link, protected file, regular file, then size. Only
     * then is the file read, and the bytes go through the text check here and again in
     * createSource.
     */
    internal fun readSource(file: File, name: String?, origin: String?): SourceFile {
        val symlinkCheck: Result<Boolean> = kotlin.runCatching {
            Files.isSymbolicLink(file.toPath())
        }
        // A failed check is treated like a symbolic link
        if (symlinkCheck.getOrDefault(true)) {
            throw IllegalStateException("不支持符号链接")
        }
        if (LicensedSourceGuard.isProtected(file)) {
            throw IllegalStateException("受保护文件，不可导出")
        }
        if (!file.isFile()) {
            throw IllegalStateException("文件不存在")
        }
        // The limit is 1,048,576 bytes, so a file of exactly that length passes and one byte more
        // is rejected.
        val maxBytes: Long = 1_048_576
        val size: Long = file.length()
        if (size > maxBytes) {
            throw IllegalStateException("文件超过 1 MB")
        }
        val data: ByteArray = FileInputStream(file).use { input ->
            val buffer = ByteArray(maxBytes.toInt() + 1)
            var total = 0
            while (total < buffer.size) {
                val read = input.read(buffer, total, buffer.size - total)
                // read returns -1 at end of stream, which ends the loop before the buffer fills.
                if (read < 0) break
                total += read
            }
            // Trims the buffer to the bytes actually read.
            buffer.copyOf(total)
        }
        // Passes the length measured before reading, not data.size.
        val textError: CharSequence? = SafeFileNames.checkTextContent(data, size)
        if (textError != null) {
            throw IllegalStateException(textError.toString())
        }
        // With no explicit name, the on-disk name is used, and it is still validated by
        // createSource.
        val fileName: String = if (name == null) file.getName() else name
        return createSource(fileName, origin, data)
    }

    /**
     * Every source, read from disk or given inline, ends here. The name must pass
     * isExportableFileName, which returns the name to keep or null. The content is checked against
     * its own byte length.
     */
    internal fun createSource(name: String, origin: String?, bs: ByteArray): SourceFile {
        val safeName: String = SafeFileNames.isExportableFileName(name)
            ?: throw IllegalStateException("文件名不合法或类型不支持（仅脚本/文本）")
        val textError: CharSequence? = SafeFileNames.checkTextContent(bs, bs.size.toLong())
        if (textError != null) {
            throw IllegalStateException(textError.toString())
        }
        return SourceFile(safeName, origin, bs)
    }

    /**
     * Turns backslashes into slashes. A relative path is anchored under the canonical author root
     * with leading slashes stripped, so "/scripts/a.js" becomes root/scripts/a.js. An absolute
     * path is kept but must still lie inside the root. The returned file is the uncanonicalized
     * candidate.
     */
    internal fun resolveAuthorFile(path: String): File {
        val root: File = this.fileRepository.authorRoot().getCanonicalFile()
        val raw: File = File(path.replace('\\', '/'))
        val candidate: File = if (raw.isAbsolute()) raw else File(
            root,
            path.replace('\\', '/').trimStart('/')
        )
        if (!SafeFileNames.isFileInside(root, candidate)) {
            throw IllegalStateException("只能引用 files/scripts 作者区内的文件")
        }
        val canonicalFile: File = candidate.getCanonicalFile()
        // Hidden segments are checked on the canonical path relative to the root, so
        // "scripts/.cache/a.js" is rejected.
        val relative: File = canonicalFile.relativeTo(root)
        val parts = relative.getPath().replace('\\', '/').split('/')
        if (parts.any { it.startsWith(".") }) {
            throw IllegalStateException("不支持隐藏目录中的文件")
        }
        return candidate
    }

    /**
     * The flag is false here, while every failure path in this class passes true.
     */
    suspend fun listProjects(): ToolResult {
        val names: List<String> = this.exporter.listProjects()
        return ToolResult(
            if (names.isEmpty()) "「我的项目」中暂无项目。"
            else "「我的项目」现有项目：\n" + names.joinToString("\n") { "- $it" },
            false
        )
    }

    /**
     * Runs the continuation on the IO dispatcher and hands back its Result, so one bad source
     * becomes a collected error rather than a thrown exception.
     */
    private suspend fun loadSource(source: String, sessionId: String, name: String?): Result<SourceFile> {
        return withContext(Dispatchers.IO) {
            ResolveSourceContinuation(source, this@SourceImporter, sessionId, name)()
        }
    }

    suspend fun saveToProject(arguments: String, sessionId: String): ToolResult {
        val json: JSONObject = runCatching { JSONObject(arguments) }.getOrElse {
            return ToolResult("参数不是合法 JSON", true)
        }
        val folder: String = SafeFileNames.normalizeFolder(json.optString("folder"))
            ?: return ToolResult("folder 仅支持 scripts / ui / resources", true)
        // Sources are newline-separated, trimmed, stripped of blank lines and deduplicated
        // exactly, so "a.js\n a.js \n\n" yields ["a.js"].
        val sources: List<String> = json.optString("sources").lines()
            .map { it.trim() }
            .filter { it.isNotEmpty() }
            .distinct()
        // An empty string still counts as content, but a missing key or JSON null does not.
        val content: String? = if (json.has("content") && !json.isNull("content")) json.optString("content") else null
        val name: String = json.optString("name")
        if (sources.isEmpty() && content == null) {
            return ToolResult("需提供 sources 或 content", true)
        }
        // Inline content counts as one file, so 20 sources plus content (21) is refused.
        if (sources.size + (if (content != null) 1 else 0) > 20) {
            return ToolResult("单次最多保存 20 个文件", true)
        }
        val files = ArrayList<SourceFile>()
        val errors = ArrayList<String>()
        // An explicit name only applies when exactly one file source is given
        val singleName: String? = if (content == null && sources.size == 1) name else null
        // Sources load one after another, and every failure is collected so the reply lists all
        // unusable sources together.
        for (source in sources) {
            loadSource(source, sessionId, singleName)
                .onSuccess { files.add(it) }
                .onFailure { errors.add(source + "：" + it.message) }
        }
        if (content != null) {
            runCatching {
                if (name.isEmpty()) {
                    throw IllegalStateException("内联内容需提供 name（如 demo.js）")
                }
                createSource(name, "AI 生成", content.toByteArray(Charsets.UTF_8))
            }
                .onSuccess { files.add(it) }
                .onFailure { errors.add("content：" + it.message) }
        }
        // Any single failure cancels the whole save before anything is written.
        if (errors.isNotEmpty()) {
            return ToolResult("未发起保存，以下来源不可用：\n" + errors.joinToString("\n"), true)
        }
        // Names are compared lowercased with Locale.ROOT, so "A.js" and "a.js" count as
        // duplicates.
        val duplicates = files.groupBy { it.name.lowercase(Locale.ROOT) }
            .filterValues { it.size > 1 }
            .keys
        if (duplicates.isNotEmpty()) {
            return ToolResult("文件名重复：" + duplicates.joinToString() + "，请用 name 区分", true)
        }
        // The limit is 4 × 1,048,576 bytes summed over all files, inline content included.
        if (files.sumOf { it.content.size } > 4194304) {
            return ToolResult("单次保存总大小不能超过 4 MB", true)
        }

        val projects: List<String> = exporter.listProjects()
        val requested: String? = SafeFileNames.normalizeProjectName(json.optString("project").trim())
        val existing: String? = if (requested != null) {
            // A case-insensitive match keeps the stored spelling of the existing project name.
            projects.firstOrNull { it.equals(requested, ignoreCase = true) }
        } else {
            null
        }
        // null means the caller expressed no preference, which matters in the checks below.
        val createNew: Boolean? = if (json.has("create_new")) json.optBoolean("create_new") else null
        val names: List<String> = files.map { it.name }

        // Save without asking when the user named the project in this turn and nothing would be overwritten
        if (requested != null) {
            val mentioned = requested.trim()
            val lastMessage: String? = turnContext.lastUserMessages[sessionId]
            // The project name must appear as a case-insensitive substring of the session's last
            // user message, so "demo" matches "save into Demo".
            if (mentioned.isNotEmpty() && lastMessage != null && lastMessage.contains(mentioned, ignoreCase = true)) {
                val autoCreate = existing == null
                val target = existing ?: requested
                // An explicit create_new must agree with whether the project exists. An existing
                // project also needs zero conflicting names, while a new one skips the conflict
                // count.
                if ((createNew == null || createNew == autoCreate) &&
                    (autoCreate || exporter.countConflicts(target, folder, names) == 0)
                ) {
                    return saveFiles(target, autoCreate, folder, files, false)
                }
            }
        }

        // The requested existing project goes first unless create_new is true, and a requested
        // unknown name becomes a new-project option. When an existing project is requested with
        // create_new true, neither branch adds anything.
        val targets = ArrayList<Target>()
        if (existing != null && createNew != true) {
            targets.add(Target(existing, false))
        } else if (requested != null && existing == null) {
            targets.add(Target(requested, true))
        }
        val others = projects.filter { project -> targets.none { it.project.equals(project, ignoreCase = true) } }
        val existingCount = targets.count { !it.createNew }
        // Fills up to four existing-project options in total, so only three others are added when
        // the requested project is already listed.
        for (project in others.take(4 - existingCount)) {
            targets.add(Target(project, false))
        }
        // Guarantees one new-project option by taking the base name, or the base name plus the
        // first free number from 2 upward, compared case-insensitively. If the base name and the
        // base name plus 2 are both taken, it tries 3 next.
        if (targets.none { it.createNew }) {
            val taken = projects.map { it.lowercase(Locale.ROOT) }.toSet()
            var newName = "AI脚本"
            if ("AI脚本".lowercase(Locale.ROOT) in taken) {
                var index = 2
                while (("AI脚本" + index).lowercase(Locale.ROOT) in taken) {
                    index++
                }
                newName = "AI脚本" + index
            }
            targets.add(Target(newName, true))
        }

        // Keys t0, t1, … follow insertion order, so the card lists options in target order and the
        // chosen optionId maps back through this map.
        val options = LinkedHashMap<String, Target>()
        for ((index, target) in targets.withIndex()) {
            options["t$index"] = target
        }
        val choices = ArrayList<ChoiceOption>(options.size)
        for ((key, target) in options) {
            // Overwrites are only possible for existing projects, so new ones report 0 and skip
            // the exporter call.
            val overwrites = if (target.createNew) 0 else exporter.countConflicts(target.project, folder, names)
            val title = (if (target.createNew) "新建项目「" else "放入现有项目「") + target.project + "」"
            val builder = StringBuilder()
            builder.append((if (target.createNew) "新建并放入 " else "放入 ") + folder + " 文件夹")
            if (overwrites > 0) {
                builder.append("，将覆盖 ").append(overwrites).append(" 个同名文件（先自动备份）")
            }
            choices.add(ChoiceOption(key, title, builder.toString()))
        }

        val message = "要把 " + files.size + " 个文件保存到哪里？"
        val previews = files.map { file ->
            var text = String(file.content, Charsets.UTF_8)
            val size = file.content.size
            // For example, 512 gives "512 B", 1536 gives "1.5 KB" and 2,097,152 gives "2.0 MB".
            // String.format uses the default locale, so the decimal mark may vary.
            val sizeText = if (size < 1024) {
                "$size B"
            } else if (size < 1048576) {
                "%.1f KB".format(size / 1024.0)
            } else {
                "%.1f MB".format(size / 1024.0 / 1024.0)
            }
            val subtitle = StringBuilder().append(file.origin).append(" · ").append(sizeText).toString()
            // Only the preview is cut to 4000 characters, and the full bytes are still saved.
            if (text.length > 4000) {
                text = text.take(4000) + "\n…（仅预览开头，将保存完整内容）"
            }
            FilePreview(file.name, subtitle, text)
        }
        // The first option's key is passed as the preselected one. The hint text describes the
        // free "project" or "project/folder" input parsed in the OtherInput branch.
        val card = ChoiceCard(
            "保存到我的项目",
            message,
            choices,
            true,
            "输入项目名，可加 /ui 或 /resources（已存在则放入，否则新建）",
            previews,
            choices.firstOrNull()?.key,
            "保存",
            1
        )

        // Waits up to 300,000 ms, which is five minutes. Timeout and cancellation return a
        // non-error reply with nothing written.
        return when (val outcome = broker.requestChoice(sessionId, card, 300000L)) {
            AgentPlanBroker.ChoiceOutcome.NoHost -> ToolResult(
                "当前界面无法展示选择卡片，未保存。请提示用户在「AI助手」页面中发起保存，或在指令中写明项目名。",
                true
            )
            AgentPlanBroker.ChoiceOutcome.Busy -> ToolResult("已有一个待用户选择的请求，请等待其结束", true)
            AgentPlanBroker.ChoiceOutcome.TimedOut -> ToolResult("等待用户选择超时，未保存任何文件。", false)
            is AgentPlanBroker.ChoiceOutcome.Answered -> when (val answer = outcome.answer) {
                ChoiceAnswer.Skipped -> ToolResult(
                    "用户取消了保存，未写入任何文件。除非用户再次要求，不要重复发起。",
                    false
                )
                is ChoiceAnswer.OptionChosen -> {
                    // An id not present in options saves nothing.
                    val target = options[answer.optionId] ?: return ToolResult("选项无效，未保存", true)
                    saveFiles(target.project, target.createNew, folder, files, true)
                }
                is ChoiceAnswer.OtherInput -> {
                    // Input is "project" or "project/folder"
                    val raw = answer.text.trim().replace('\\', '/').trim('/')
                    // "Demo/ui" gives slash 4, subfolder "ui" and destination (Demo, ui). "Demo/x"
                    // falls through, and the whole text is normalized as a project name.
                    val slash = raw.lastIndexOf('/')
                    val destination: Pair<String, String>? = run {
                        if (slash > 0) {
                            val subFolder = raw.substring(slash + 1).trim().lowercase(Locale.ROOT)
                            if (SafeFileNames.folders.contains(subFolder)) {
                                val project = SafeFileNames.normalizeProjectName(raw.substring(0, slash))
                                    ?: return@run null
                                return@run Pair(project, subFolder)
                            }
                        }
                        val project = SafeFileNames.normalizeProjectName(raw) ?: return@run null
                        // Falls back to the tool's folder, or else to the first known folder.
                        Pair(project, SafeFileNames.normalizeFolder(folder) ?: SafeFileNames.folders.first())
                    }
                    if (destination == null) {
                        return ToolResult("用户输入的项目名「" + answer.text.take(40) + "」不合法，未保存", true)
                    }
                    val project = destination.first
                    val targetFolder = destination.second
                    // Matches against the project list fetched before the card was shown, and any
                    // name not found there is created as a new project.
                    val match = projects.firstOrNull { it.equals(project, ignoreCase = true) }
                    saveFiles(match ?: project, match == null, targetFolder, files, true)
                }
            }
        }
    }

    /**
     * Converts each source to exporter file data and lets the exporter write them. The Result is
     * folded into the tool reply, whose wording depends on whether the user picked the target. The
     * reply reports saved names, the count of backed-up files and skipped entries as name and
     * reason pairs.
     */
    private suspend fun saveFiles(
        project: String,
        createNew: Boolean,
        folder: String,
        files: List<SourceFile>,
        chosenByUser: Boolean
    ): ToolResult {
        val result = exporter.saveFiles(
            project,
            createNew,
            folder,
            files.map { ProjectExporter.FileData(it.name, it.content) }
        )
        return result.fold(
            onSuccess = { saved ->
                val builder = StringBuilder()
                builder.append(if (chosenByUser) "用户已选择，" else "已按用户明确指令，")
                builder.append(if (createNew) "新建项目并" else "")
                builder.append("保存到「我的项目」" + saved.project + "/" + folder + "：")
                builder.append(saved.savedFiles.joinToString("、"))
                if (saved.backedUp > 0) {
                    builder.append("（").append(saved.backedUp).append(" 个同名文件已先备份）")
                }
                if (saved.skipped.isNotEmpty()) {
                    builder.append("；跳过：")
                    builder.append(saved.skipped.joinToString("；") { it.first + "：" + it.second })
                }
                ToolResult(builder.append("。用户可在控制台「我的项目」中查看。").toString(), false)
            },
            onFailure = { error ->
                ToolResult("保存失败：" + (error.message ?: "未知错误"), true)
            }
        )
    }

    /**
     * A validated source: exportable name, origin label shown in the preview subtitle (inline
     * content uses its own label), and raw bytes. It is a plain class, so equality is by identity.
     */
    class SourceFile(
        val name: String,
        val origin: String?,
        val content: ByteArray
    )

    /**
     * One destination option: the project name and whether the save creates that project.
     */
    data class Target(
        val project: String,
        val createNew: Boolean
    )
}
