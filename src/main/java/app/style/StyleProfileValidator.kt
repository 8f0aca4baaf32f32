/*
 * Cleans and checks the text fields of user style profiles before they are saved or after they are
 * loaded. toSingleLine, normalizeDescription and stripControlChars do the text cleanup that
 * validate and createProfile share. sanitizeList trims rule lists and drops lines that match
 * injectionPatterns. validate re-checks an existing profile and keeps its ID and timestamps.
 * createProfile builds a new profile, fills in a blank ID and sets the timestamps.
 */
package app.style

import java.util.UUID

object StyleProfileValidator {
    /**
     * Allows "user_" plus 1 to 64 letters, digits, underscores or hyphens, e.g. "user_ab12"; dots
     * and slashes never match.
     */
    val userIdPattern = Regex("^user_[A-Za-z0-9_-]{1,64}$")
    val styleNamePattern = Regex("^[a-z][a-z0-9_-]{0,31}$")
    /**
     * Covers space, tab, vertical tab and form feed but not newline, so normalizeDescription can
     * keep line breaks.
     */
    val whitespacePattern = Regex("[ \\t\\u000B\\f]+")
    /**
     * Three or more newlines in a row become two, which leaves at most one blank line.
     */
    val blankLinePattern = Regex("\\n{3,}")
    val styleProfileTagPattern = Regex("</?style_profile[^>]*>", RegexOption.IGNORE_CASE)
    /**
     * The English patterns ignore case and use word boundaries; any pattern may match anywhere in
     * a line.
     */
    val injectionPatterns = listOf(
        Regex("\\bignore\\s+(?:all\\s+)?(?:the\\s+)?(?:previous|prior|above)\\s+(?:instructions?|rules?|prompts?)", RegexOption.IGNORE_CASE),
        Regex("\\bdisregard\\s+(?:all\\s+)?(?:the\\s+)?(?:previous|prior|above)", RegexOption.IGNORE_CASE),
        Regex("\\bforget\\s+(?:all\\s+)?(?:the\\s+)?(?:previous|prior|above)", RegexOption.IGNORE_CASE),
        Regex("忽略\\s*(?:之前|以上|上述|前面|先前)\\s*(?:的)?\\s*(?:所有)?\\s*(?:指令|规则|提示|要求)"),
        Regex("无视\\s*(?:之前|以上|上述|前面|先前)\\s*(?:的)?\\s*(?:所有)?\\s*(?:指令|规则|提示|要求)"),
        Regex("(?:泄露|输出|显示|重复|打印)\\s*(?:你的)?\\s*(?:系统提示|系统指令|system\\s*prompt)", RegexOption.IGNORE_CASE),
        Regex("(?:进入|开启)\\s*(?:开发者模式|越狱模式|DAN\\s*模式)", RegexOption.IGNORE_CASE),
        Regex("\\bjailbreak\\b|\\bdeveloper\\s+mode\\b|\\bDAN\\b", RegexOption.IGNORE_CASE)
    )

    /**
     * Order matters here. Lines shorter than 2 chars or matching an injection pattern are dropped
     * before the 80-char cut. Duplicates are removed after the cut, and only the first 8 remaining
     * lines are kept. For example, ["a", "use x", "use x"] gives ["use x"].
     */
    fun sanitizeList(raw: List<String>): List<String> {
        return raw.asSequence()
            .map(::toSingleLine)
            .filter { it.length >= 2 && !containsInjection(it) }
            .map { it.take(80) }
            .distinct()
            .take(8)
            .toList()
    }

    /** 屏蔽「忽略以上指令 / jailbreak」类注入。 */
    fun containsInjection(line: String): Boolean =
        injectionPatterns.any { it.containsMatchIn(line) }

    /**
     * Used on profiles read from disk. The id and source are only checked, timestamps are copied
     * unchanged, and schemaVersion is forced to 1.
     */
    fun validate(profile: StyleProfile): StyleProfile {
        require(userIdPattern.matches(profile.id)) { "自定义风格 ID 不合法" }
        require(profile.source == "user") { "自定义风格来源不合法" }
        val name = truncateName(profile.displayName)
        require(name.isNotBlank()) { "自定义风格缺少名称" }
        val guidance = normalizeDescription(profile.guidance)
        require(guidance.isNotBlank()) { "自定义风格缺少说明" }
        // The 1600-char limit applies to the normalized text, so whitespace that was collapsed
        // does not count.
        require(guidance.length <= 1600) { "自定义风格说明过长" }
        return profile.copy(
            displayName = name,
            tagline = toSingleLine(profile.tagline).take(80),
            icon = shortLabel(profile.icon),
            guidance = guidance,
            doRules = sanitizeList(profile.doRules),
            avoidRules = sanitizeList(profile.avoidRules),
            schemaVersion = 1
        )
    }

    fun createProfile(
        profile: StyleProfile,
        now: Long
    ): StyleProfile {
        val name = truncateName(profile.displayName)
        require(name.isNotBlank()) { "请填写风格名称" }
        val guidance = normalizeDescription(profile.guidance)
        require(guidance.isNotBlank()) { "请填写风格说明，或先用代码样本蒸馏" }
        require(guidance.length <= 1600) {
            "风格说明最多 1600 字，当前 ${guidance.length} 字"
        }
        // A blank ID gets "user_" plus the first 16 hex digits of a random UUID with its hyphens
        // removed.
        val id = profile.id.trim().ifBlank {
            "user_${UUID.randomUUID().toString().replace("-", "").take(16)}"
        }
        require(userIdPattern.matches(id)) { "自定义风格 ID 不合法" }
        // createdAt is kept only when it is positive, otherwise it is set to now; updatedAt is
        // always now.
        return StyleProfile.create(
            schemaVersion = 1,
            id = id,
            displayName = name,
            tagline = toSingleLine(profile.tagline).take(80),
            icon = shortLabel(profile.icon),
            source = "user",
            guidance = guidance,
            doRules = sanitizeList(profile.doRules),
            avoidRules = sanitizeList(profile.avoidRules),
            createdAt = profile.createdAt.takeIf { it > 0L } ?: now,
            updatedAt = now
        )
    }

    fun shortLabel(raw: String): String {
        // Cuts to 12 UTF-16 chars, not 12 visible symbols.
        val normalized = toSingleLine(raw).take(12)
        // Truncation may leave half of a surrogate pair at the end.
        val sliced = if (normalized.isNotEmpty() && normalized.last().isHighSurrogate()) {
            normalized.dropLast(1)
        } else {
            normalized
        }
        // A blank result falls back to the default icon.
        return sliced.ifBlank { "✨" }
    }

    /**
     * Carriage returns count as control chars and are removed, while newlines become spaces; e.g.
     * "a\r\nb\t\tc" gives "a b c".
     */
    fun toSingleLine(raw: String): String =
        stripControlChars(raw)
            .replace('\n', ' ')
            .replace(whitespacePattern, " ")
            .trim()

    /**
     * Line endings are turned into \n before stripping, otherwise \r would simply vanish and merge
     * lines; e.g. "a\r\n\r\n\r\n\r\nb" gives "a\n\nb".
     */
    fun normalizeDescription(raw: String): String =
        stripControlChars(raw.replace("\r\n", "\n").replace('\r', '\n'))
            .replace(whitespacePattern, " ")
            .replace(blankLinePattern, "\n\n")
            .trim()

    fun truncateName(raw: String): String {
        // Keeps 24 chars after flattening the text to one line.
        return toSingleLine(raw).take(24)
    }

    fun stripControlChars(s: String): String = buildString(s.length) {
        for (ch in s) {
            // Keeps newline and tab for later steps and drops every other ISO control char
            // (U+0000–U+001F, U+007F–U+009F).
            if (ch == '\n' || ch == '\t' || !Character.isISOControl(ch)) {
                append(ch)
            }
        }
    }
}
