/*
 * Extracts an in-memory gzip-compressed tar into a target directory, enforcing per-file and
 * per-archive size quotas and checking that each written file lies under that directory. Entries
 * are read one at a time. Link entries and paths that TarEntryPaths rejects abort the whole unpack
 * with an NpmException, and skipped entries are passed over. Accepted file entries are buffered,
 * size-checked and written. Files already written stay on disk when a later entry fails.
 */
package com.garroro.app.domain.agent.npm

import org.apache.commons.compress.archivers.tar.TarArchiveEntry
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream
import org.apache.commons.compress.compressors.gzip.GzipCompressorInputStream
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException

object NpmTarballUnpacker {
    /**
     * Counts only the regular files written and the sum of their sizes.
     */
    data class Unpacked(val fileCount: Int, val totalBytes: Long)

    private const val MAX_SINGLE_FILE_BYTES = 8 * 1024 * 1024
    private const val MAX_TOTAL_BYTES = 20 * 1024 * 1024

    @Throws(IOException::class)
    fun unpack(rawTarball: ByteArrayInputStream, targetDir: File): Unpacked {
        // An existing directory is reused as it is; files already in it are overwritten by entries
        // with the same path.
        if (!targetDir.exists() && !targetDir.mkdirs()) {
            throw NpmException("UNPACK", "npm 解包失败: 无法创建目录", null)
        }

        var fileCount = 0
        var total = 0L

        GzipCompressorInputStream(rawTarball).use { gz ->
            TarArchiveInputStream(gz).use { tar ->
                var entry: TarArchiveEntry? = tar.nextEntry
                while (entry != null) {
                    // Hard links ('1') and symbolic links ('2') are rejected
                    val typeFlag = entry.linkFlag.toInt()
                    val pathResult = if (typeFlag == 0x32 || typeFlag == 0x31) {
                        TarEntryPaths.PathResult.Reject("符号链接")
                    } else {
                        TarEntryPaths.resolve(entry.name)
                    }

                    when (pathResult) {
                        is TarEntryPaths.PathResult.Skip -> entry = tar.nextEntry
                        is TarEntryPaths.PathResult.Reject -> {
                            throw NpmException("UNPACK", "npm 解包失败: ${pathResult.reason}", null)
                        }
                        is TarEntryPaths.PathResult.Ok -> {
                            // Directory entries and empty relative paths write nothing;
                            // directories are created only as parents of files.
                            if (pathResult.relative.isNotEmpty() && !entry.isDirectory) {
                                val dest = File(targetDir, pathResult.relative)
                                val parent = dest.parentFile
                                if (parent != null && !parent.exists() && !parent.mkdirs()) {
                                    throw NpmException("UNPACK", "npm 解包失败: 无法创建目录", null)
                                }

                                val buffer = ByteArrayOutputStream()
                                val chunk = ByteArray(8 * 1024)
                                var readTotal = 0
                                while (true) {
                                    val count = tar.read(chunk)
                                    if (count < 0) break
                                    readTotal += count
                                    // The check runs per chunk, so reading stops as soon as the 8
                                    // MiB cap (8,388,608 bytes) is crossed; a file of exactly that
                                    // size passes.
                                    if (readTotal > MAX_SINGLE_FILE_BYTES) {
                                        throw NpmException("QUOTA", "npm 解包超过单文件大小上限", null)
                                    }
                                    buffer.write(chunk, 0, count)
                                }

                                val bytes = buffer.toByteArray()
                                // The total is counted after the whole file is read and before it
                                // is written, so the file that crosses 20 MiB is never written; a
                                // repeated entry path counts again.
                                total += bytes.size
                                if (total > MAX_TOTAL_BYTES) {
                                    throw NpmException("QUOTA", "npm 解包超过单包大小上限", null)
                                }

                                // Canonical paths resolve ".." and symlinks already on disk; the
                                // trailing separator keeps a sibling such as /out-evil from
                                // matching /out.
                                val canonicalParent = dest.canonicalFile.path.startsWith(targetDir.canonicalFile.path + File.separator)
                                if (!canonicalParent && dest.canonicalFile != targetDir.canonicalFile) {
                                    throw NpmException("UNPACK", "npm 解包失败: 路径越界", null)
                                }
                                dest.writeBytes(bytes)
                                fileCount += 1
                            }
                            entry = tar.nextEntry
                        }
                    }
                }
            }
        }

        return Unpacked(fileCount, total)
    }
}
