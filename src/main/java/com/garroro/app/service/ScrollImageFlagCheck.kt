/*
 * Each call reads the file again as UTF-8, and trimming means a trailing newline after "1" still
 * gives true.
 */
package com.garroro.app.service

import java.io.File
import kotlinx.coroutines.CoroutineScope

class ScrollImageFlagCheck(private val flagFile: File) {
    // 标志文件内容为 "1" 时返回 true，读取失败时返回 false
    suspend operator fun invoke(scope: CoroutineScope): Boolean =
        runCatching { flagFile.readText(Charsets.UTF_8).trim().toString() == "1" }.getOrDefault(false)
}
