/*
 * Reports whether a flag file holds "1" after trimming whitespace, and treats any read failure as
 * false.
 */
package com.garroro.app.service

import java.io.File

internal class ExecutionFlagCheck(
    private val file: File,
) {
    /** 标记文件内容为 "1" 时返回 true，读取失败时返回 false。 */
    suspend fun check(): Boolean =
        runCatching {
            file.readText().trim() == "1"
        }.getOrDefault(false)
}
