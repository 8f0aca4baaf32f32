/*
 * Rereads the flag file as UTF-8 on each call and trims it, so content such as "1\n" also counts
 * as set.
 */
package com.garroro.app.service

import java.io.File
import kotlinx.coroutines.CoroutineScope

class ScrollControlFlagCheck(private val flagFile: File) {
    // 标志文件内容为 "1" 时返回 true，读取失败时返回 false
    suspend operator fun invoke(scope: CoroutineScope): Boolean =
        runCatching {
            flagFile.readText(Charsets.UTF_8).trim().toString() == "1"
        }.getOrDefault(false)
}
