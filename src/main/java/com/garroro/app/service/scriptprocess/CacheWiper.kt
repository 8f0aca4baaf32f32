/*
 * Overwrites cache files with random bytes, either a single file that is then deleted, or every
 * regular file under a directory tree that is left in place. collectFiles walks the tree
 * recursively through SafeFiles.listFiles and gathers the files into a caller-supplied list, which
 * zeroFillDirectory then processes. Each write goes through a synchronous "rws" RandomAccessFile
 * in 64 KiB chunks, and I/O failures are caught rather than thrown.
 */
package com.garroro.app.service.scriptprocess

import app.share.RiskTelemetry
import fileutil.SafeFiles
import java.io.File
import java.io.RandomAccessFile
import java.security.SecureRandom

object CacheWiper {

    private const val CHUNK_BYTES = 65536
    /**
     * Files larger than 64 MiB are counted as oversize and left untouched by zeroFillDirectory.
     */
    private const val MAX_SINGLE_FILE_ZERO_FILL_BYTES = 67108864L

    fun collectFiles(dir: File, sink: ArrayList<File>) {
        // A null listing ends this branch and leaves sink as it is; subdirectories are recursed
        // before their siblings are added.
        val children = SafeFiles.listFiles(dir, "RuntimeCacheClear") ?: return
        for (child in children) {
            if (child.isDirectory) collectFiles(child, sink)
            else if (child.isFile) sink.add(child)
        }
    }

    fun wipeFile(file: File) {
        if (!file.exists()) return
        if (!file.isFile) {
            file.delete()
            return
        }
        if (!file.canWrite()) SafeFiles.ensureWritable(file, "RuntimeCacheClear")
        // Overwrite the whole file with random bytes before deleting it; failures are ignored.
        runCatching {
            RandomAccessFile(file, "rws").use { raf ->
                var remaining = raf.length()
                val buf = ByteArray(CHUNK_BYTES)
                val rnd = SecureRandom()
                raf.seek(0)
                while (remaining > 0) {
                    // The last chunk is trimmed, so a file of 150000 bytes is written as 65536,
                    // 65536, then 18928 bytes.
                    val n = minOf(remaining, CHUNK_BYTES.toLong()).toInt()
                    rnd.nextBytes(buf)
                    raf.write(buf, 0, n)
                    remaining -= n
                }
            }
        }
        if (!file.delete()) file.exists()
    }

    fun zeroFillDirectory(runtimeRoot: File): WipeResult {
        if (!runtimeRoot.isDirectory) return WipeResult()
        val buf = ByteArray(CHUNK_BYTES)
        val rnd = SecureRandom()
        var filled = 0
        var filledBytes = 0L
        var skippedOversize = 0
        var skippedTotalCap = 0
        val files = ArrayList<File>()
        collectFiles(runtimeRoot, files)
        for (file in files) {
            val size = file.length()
            if (size > MAX_SINGLE_FILE_ZERO_FILL_BYTES) {
                skippedOversize++
                continue
            }
            // Empty files are skipped without being counted, and this check comes after the
            // oversize check.
            if (size <= 0) continue
            // This gives a file under 64 KiB fresh bytes, because the refill inside the loop only
            // runs for full chunks.
            rnd.nextBytes(buf)
            if (!file.canWrite()) SafeFiles.ensureWritable(file, "RuntimeCacheClear")
            val ok = runCatching {
                RandomAccessFile(file, "rws").use { raf ->
                    var remaining = size
                    while (remaining > 0) {
                        val n = minOf(remaining, CHUNK_BYTES.toLong()).toInt()
                        // A short final chunk reuses the current buffer, so for a 70000-byte file
                        // the last 4464 bytes repeat the start of the first chunk.
                        if (n == CHUNK_BYTES) rnd.nextBytes(buf)
                        raf.write(buf, 0, n)
                        remaining -= n
                    }
                }
            }.isSuccess
            // Counters only include files whose whole write succeeded; a failure is logged and
            // recorded to telemetry by file name only.
            if (ok) {
                filled++
                filledBytes += size
            } else {
                android.util.Log.e("RuntimeCacheClear", "runtimeCacheZeroFillSkipped file=" + file.name)
                RiskTelemetry.instance?.record("runtime.cleanupRepair", "kind=zeroFillSkipped file=${file.name}")
            }
        }
        return WipeResult(filled, filledBytes, skippedOversize, skippedTotalCap)
    }

    /**
     * The all-zero defaults are what a non-directory root returns.
     */
    data class WipeResult(
        @JvmField val filesFilled: Int = 0,
        @JvmField val filledBytes: Long = 0,
        @JvmField val filesSkippedOversize: Int = 0,
        val filesSkippedTotalCap: Int = 0
    )
}
