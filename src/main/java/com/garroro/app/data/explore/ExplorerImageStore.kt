package com.garroro.app.data.explore

import com.garroro.app.data.explore.ScreenshotRefs.ImageRef
import android.net.Uri
import app.di.InjectedApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 探索笔记图存储。
 *
 * 单笔记上限 9 张：导入时超限的图被丢弃，计入返回值 rejectedOverCap。
 *
 * 文件布局：
 * ```
 * filesDir/explore/notes/<noteId>/img/<idx>_orig.<ext>    源图拷贝
 * filesDir/explore/notes/<noteId>/img/<idx>_small.jpg     长边 1280 压缩
 * ```
 */
class ExplorerImageStore(val context: InjectedApplication) {

    /**
     * 导入图片（content:// Uri 或 file:// Uri），在 IO 线程上执行。
     *
     * @param reservedIdx 笔记内已有条目里最大的 idx（无条目传 0）；新图从 reservedIdx + 1 开始编号。
     */
    suspend fun importImages(
        noteId: String,
        reservedIdx: Int,
        uris: List<Uri>,
    ): ImportOutcome = withContext(Dispatchers.IO) {
        // Numbering starts at reservedIdx + 1, and the 9-image cap counts from there. For example,
        // reservedIdx 7 leaves room for two more images, and the rest are counted in
        // rejectedOverCap.
        ImportImagesCoroutine(this@ExplorerImageStore, noteId, reservedIdx, uris).execute()
    }

    /** importImages 批结果。 */
    data class ImportOutcome(
        val refs: ArrayList<ImageRef>,
        /** 因超 9 张上限被丢弃的图数。 */
        val rejectedOverCap: Int,
        /** 因拷贝失败或拷贝结果为空文件被丢弃的图数。 */
        val failed: Int,
    )

    /**
     * SMALL_LONG_EDGE is both the threshold for making a small copy and the target that the
     * downsampling loop halves toward.
     */
    companion object {
        /** 长边压缩阈值（≤ 此值不生成 `_small.jpg`）。 */
        const val SMALL_LONG_EDGE: Int = 1280

        /** small 压缩的 JPEG 质量。 */
        const val SMALL_JPEG_QUALITY: Int = 80

        /** file:// 源可沿用的图片扩展名。 */
        val imageExtensions = setOf("jpg", "jpeg", "png", "webp")
    }
}
