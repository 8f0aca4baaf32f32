package util

import java.security.MessageDigest

/** Ids derived from their parts, so recording the same observation twice yields the same id. */
object StableIds {

    fun build(prefix: String, vararg parts: String): String {
        val digest = MessageDigest.getInstance("SHA-256")
            .digest(parts.joinToString("\u0001").toByteArray(Charsets.UTF_8))
        return prefix + "_" + digest.take(12).joinToString("") { "%02x".format(it) }
    }

    fun screenId(appPackage: String, screenKey: String): String = build("scr", appPackage, screenKey)

    fun bindingId(screenId: String, targetType: String, targetId: String, source: String): String =
        build("bind", screenId, targetType, targetId, source)
}
