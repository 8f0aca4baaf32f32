/*
 * Stores user style profiles as one JSON file each in a single directory. loadAll reads each small
 * JSON file, parses it, runs StyleProfileValidator.validate on it, drops any file that fails, and
 * returns the rest newest first. save writes to a temp file and then moves it into place.
 * profileFile turns an ID into a path that must stay inside the directory.
 */
package app.style

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.nio.file.Files
import java.nio.file.StandardCopyOption

class StyleProfileStore(val directory: File) {
    fun loadAll(): List<StyleProfile> {
        if (!directory.isDirectory) return emptyList()
        return directory.listFiles(JsonFileFilter())
            .orEmpty()
            .mapNotNull { file ->
                if (file.length() <= 262144L) {
                    // Any failure here, whether a parse error, a non-object root or a failed
                    // validation rule, becomes null, so that file is silently left out.
                    runCatching {
                        val element = try {
                            JsonParser.parseString(file.readText(Charsets.UTF_8))
                        } catch (e: Exception) {
                            throw IllegalArgumentException("风格 JSON 解析失败", e)
                        }
                        require(element is JsonObject) { "风格文件必须是 JSON 对象" }
                        StyleProfileValidator.validate(StyleProfileJson.fromJson(element))
                    }.getOrNull()
                } else {
                    null
                }
            }
            .sortedWith(NewestFirstThenName(NewestFirst()))
    }

    fun save(profile: StyleProfile) {
        require(StyleProfileValidator.userIdPattern.matches(profile.id)) { "自定义风格 ID 不合法" }
        val target = profileFile(profile.id)
        directory.mkdirs()
        // The .tmp suffix keeps a half-written file out of loadAll, because JsonFileFilter needs
        // the name to end in .json.
        val temp = File(directory, "${profile.id}.json.tmp")
        temp.writeText(StyleProfileJson.serializer.toJson(profile), Charsets.UTF_8)
        try {
            Files.move(
                temp.toPath(),
                target.toPath(),
                StandardCopyOption.REPLACE_EXISTING,
                StandardCopyOption.ATOMIC_MOVE
            )
        } catch (e: Exception) {
            // If the atomic move is refused, the temp file is copied over the target instead and
            // then deleted.
            temp.copyTo(target, overwrite = true)
            temp.delete()
        }
    }

    fun profileFile(id: String): File {
        val canonicalDir = directory.canonicalFile
        val file = File(canonicalDir, "$id.json").canonicalFile
        // Canonical paths catch IDs that escape the directory; for example "../x" or "a/b" resolve
        // to a different parent and are rejected.
        require(file.parentFile == canonicalDir) { "非法的风格文件路径" }
        return file
    }
}
