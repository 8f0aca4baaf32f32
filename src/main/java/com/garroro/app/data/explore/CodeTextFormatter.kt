package com.garroro.app.data.explore

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.security.MessageDigest

/**
 * Text helpers of the script-asset store: file-name cleanup, content hashes, the provenance JSON
 * and the workspace path an asset writes back to.
 */
object CodeTextFormatter {
    enum class ImportOutcome { CREATED, UPDATED, UNCHANGED }

    enum class WriteMode { WRITE, IDEMPOTENT, CONFLICT }

    data class AssetRow(
        val id: String,
        val name: String,
        val summary: String,
        val codeSha256: String,
        val status: String,
        val provenanceJson: String?
    )

    data class ImportDraft(
        val outcome: ImportOutcome,
        val id: String,
        val name: String,
        val summary: String,
        val codeSha256: String,
        val codeContent: String,
        val source: String,
        val status: String,
        val provenanceJson: String
    )

    /** Last path segment, with characters no file name may hold replaced; always ends in ".js". */
    fun safeName(name: String): String {
        val base = name.trim().substringAfterLast('/').substringAfterLast('\\')
            .replace(Regex("[\\u0000-\\u001f:*?\"<>|]"), "_")
            .trim().trimStart('.')
            .take(120)
        val named = base.ifBlank { "script" }
        return if (named.endsWith(".js", ignoreCase = true)) named else "$named.js"
    }

    /** Lower-case hex SHA-256 of the UTF-8 text. */
    fun codeSha256(text: String): String =
        MessageDigest.getInstance("SHA-256").digest(text.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }

    /** The stored provenance object, or an empty one when it is absent or not a JSON object. */
    fun toJsonBuilder(provenanceJson: String?): JsonObject =
        provenanceJson?.let {
            runCatching { JsonParser.parseString(it).asJsonObject }.getOrNull()
        } ?: JsonObject()

    /**
     * Keeps the earlier provenance keys and records this import: its time and source, the file it
     * came from and the hash of the content it replaced.
     */
    fun buildProvenance(
        now: Long,
        previousJson: String?,
        sourcePath: String?,
        previousSha256: String?,
        source: String
    ): String {
        val prov = toJsonBuilder(previousJson)
        prov.addProperty("importedAt", now)
        prov.addProperty("source", source)
        if (sourcePath != null) prov.addProperty("sourcePath", sourcePath)
        if (previousSha256 != null) prov.addProperty("previousSha256", previousSha256)
        return prov.toString()
    }

    /** The workspace file recorded for the asset: its write-back path, else the file it came from. */
    fun resolveExistingPath(provenanceJson: String?): String? {
        val prov = toJsonBuilder(provenanceJson)
        for (key in listOf("workspacePath", "sourcePath")) {
            val value = prov.get(key)
            if (value != null && value.isJsonPrimitive && value.asString.isNotBlank()) return value.asString
        }
        return null
    }

    fun buildPath(workspaceDir: String, name: String): String = File(workspaceDir, name).absolutePath
}
