/*
 * Copies each source Uri into the note's img directory, numbering files from reservedIdx + 1. It
 * then reads the image bounds and, when the long edge exceeds SMALL_LONG_EDGE, writes a subsampled
 * JPEG next to the original. Each Uri ends up as an ImageRef, a rejected-over-cap count or a
 * failed count. The idx counter advances only when an ImageRef is added, so a failed copy leaves
 * no gap in the numbering.
 */
package com.garroro.app.data.explore

import com.garroro.app.data.explore.ScreenshotRefs.ImageRef
import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Log
import java.io.File

private const val TAG = "ExplorerImageStore"

/** importImages 的导入逻辑；文件 IO 同步执行，由调用方切到 IO 线程。 */
internal class ImportImagesCoroutine(
    private val store: ExplorerImageStore,
    private val noteId: String,
    private val reservedIdx: Int,
    private val uris: List<Uri>,
) {
    fun execute(): ExplorerImageStore.ImportOutcome {
        val ctx = store.context
        val dir = File(ctx.filesDir, "explore/notes/$noteId/img")
        dir.mkdirs()
        val refs = ArrayList<ImageRef>()
        var idx = reservedIdx + 1
        var failed = 0
        var rejectedOverCap = 0
        for (uri in uris) {
            // 单笔记最多 9 张，超出的只计数
            if (idx > 9) {
                // The cap is checked on idx, not on the number of Uris. With reservedIdx 7 and
                // four Uris, indexes 8 and 9 are used and the other two are rejected, provided
                // both copies succeed.
                rejectedOverCap++
                continue
            }
            // 扩展名：file:// 取路径后缀（须在白名单内），其余按 ContentResolver 的 MIME 映射，都拿不到时用 .jpg
            val preExt = when {
                // For example, a lastPathSegment of photo.PNG gives .png, while photo.gif is not
                // in the set and falls back to .jpg.
                uri.scheme == ContentResolver.SCHEME_FILE -> uri.lastPathSegment.orEmpty()
                    .substringAfterLast('.', "").lowercase()
                    .takeIf { it in ExplorerImageStore.imageExtensions }?.let { ".$it" }
                else -> runCatching { ctx.contentResolver.getType(uri) }.getOrNull()?.lowercase()
                    ?.let {
                        when (it) {
                            "image/png" -> ".png"
                            "image/webp" -> ".webp"
                            "image/heic", "image/heif" -> ".heic"
                            else -> null
                        }
                    }
            } ?: ".jpg"
            // This path is relative to filesDir and is stored in the ref; it names the same file
            // as origFile.
            val originalPath = "explore/notes/$noteId/img/${idx}_orig$preExt"
            val origFile = File(dir, "${idx}_orig$preExt")
            val copyResult = runCatching {
                val input = ctx.contentResolver.openInputStream(uri)
                    ?: error("openInputStream returned null: $uri")
                input.use { src -> origFile.outputStream().use { src.copyTo(it, DEFAULT_BUFFER_SIZE) } }
            }
            val copyFailure = copyResult.exceptionOrNull()
            if (copyFailure != null) {
                Log.w(TAG, "importImages copy failed uri=$uri: ${copyFailure.message}")
            }
            // A thrown copy or an empty result deletes any partial file and counts as failed
            // without using up idx, so the next Uri reuses this number.
            if (!copyResult.isSuccess || origFile.length() <= 0) {
                origFile.delete()
                failed++
                continue
            }
            // 只解码边界，读取宽高
            val dims = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                .also { BitmapFactory.decodeFile(origFile.absolutePath, it) }
                .let { opts -> if (opts.outWidth > 0 && opts.outHeight > 0) opts.outWidth to opts.outHeight else null }
            // When the bounds cannot be read, the copied original is still kept as a ref with size
            // 0x0 and no small path.
            if (dims == null) {
                Log.w(TAG, "importImages decode bounds failed: ${origFile.name}")
                refs.add(ImageRef(relPath = originalPath, idx = idx, smallRelPath = null, width = 0, height = 0))
                idx++
                continue
            }
            val smallRel = "explore/notes/$noteId/img/${idx}_small.jpg"
            val (w, h) = dims
            // A 1280x960 image gets no small file, and its smallRelPath stays null.
            val smallWritten = if (w <= 0 || h <= 0 || maxOf(w, h) <= ExplorerImageStore.SMALL_LONG_EDGE) {
                null
            } else {
                val smallFile = File(dir, "${idx}_small.jpg")
                // 按 2 的幂降采样到长边不超过 1280，再以 JPEG 写出
                val sampleSize = if (w <= 0 || h <= 0) 1 else run {
                    val longEdge = maxOf(w, h); var size = 1
                    // Example: a long edge of 5000 is tried at 5000, 2500 and 1250, so sampleSize
                    // becomes 4 and the decoded long edge is about 1250. Doubling stops at 8192.
                    while (longEdge / size > ExplorerImageStore.SMALL_LONG_EDGE && size < (1 shl 13)) size *= 2
                    size
                }
                val subsampledOpts = BitmapFactory.Options().apply { inSampleSize = sampleSize }
                val subsampled = runCatching { BitmapFactory.decodeFile(origFile.absolutePath, subsampledOpts) }.getOrNull()
                val written = if (subsampled == null) {
                    false
                } else {
                    try {
                        // Calling recycle in finally frees the bitmap whether compress succeeds or
                        // throws. A zero-length output counts as not written.
                        smallFile.outputStream().use { out -> subsampled.compress(Bitmap.CompressFormat.JPEG, ExplorerImageStore.SMALL_JPEG_QUALITY, out) }
                        smallFile.length() > 0
                    } catch (e: Exception) { Log.w(TAG, "writeDownscaled failed: ${e.message}"); false } finally { subsampled.recycle() }
                }
                // On failure the partial small file is deleted, and the ref is still added with
                // only the original.
                if (written) smallRel else { Log.w(TAG, "importImages downscale failed: ${origFile.name}"); smallFile.delete(); null }
            }
            refs.add(ImageRef(relPath = originalPath, idx = idx, smallRelPath = smallWritten, width = w, height = h))
            idx++
        }
        return ExplorerImageStore.ImportOutcome(refs = refs, rejectedOverCap = rejectedOverCap, failed = failed)
    }
}
