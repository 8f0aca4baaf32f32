package app.share

import java.security.MessageDigest

/**
 * The value pattern stops at the first ';' or newline, so a ';' inside a string literal cuts the
 * value short. The function pattern needs the '{' at the end of the line and a parameter list
 * without ')'.
 */
object ScriptExtractor {
    // Matches `// @remote var|let|const name = value;` lines.
    // Groups: 1 = indent, 2 = declaration keyword, 3 = name, 4 = value expression.
    val REMOTE_VAR_PATTERN = Regex("""(?m)^([ \t]*)//[ \t]*@remote[ \t]+((?:var|let|const)[ \t]+)([A-Za-z_$][\w$]*)[ \t]*=[ \t]*([^;\n]+);?[ \t]*$""")

    // Matches `// @remote function name(params) {` lines.
    // Groups: 1 = indent, 2 = function name, 3 = parameter list.
    val REMOTE_FUNCTION_PATTERN = Regex("""(?m)^([ \t]*)//[ \t]*@remote[ \t]+function[ \t]+([A-Za-z_$][\w$]*)[ \t]*\(([^)]*)\)[ \t]*\{[ \t]*$""")

    // Hex of the first 8 bytes of SHA-256 over "name|value|index".
    fun deriveFragmentId(index: Int, name: String, value: String): String {
        val digest = MessageDigest.getInstance("SHA-256")
        // The parameters are hashed as "name|value|index"; callers pass the script path first.
        val input = "${name}|${value}|${index}".toByteArray(Charsets.UTF_8)
        val hash = digest.digest(input)
        // "%02x" turns each byte into exactly two lowercase hex digits, so the id is always 16
        // characters.
        val hex = hash.take(8).joinToString("") { byte -> "%02x".format(byte) }
        return hex
    }

    data class ExtractionResult(
        val shell: String,
        val fragments: List<SoulFragment>,
        val warnedOversize: Boolean
    )

    data class SoulFragment(
        val id: String,
        val kind: String,
        val name: String,
        val path: String,
        val body: String
    )
}
