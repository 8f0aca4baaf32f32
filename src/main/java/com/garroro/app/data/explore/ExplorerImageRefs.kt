package com.garroro.app.data.explore

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/** Reads a note's imageRefsJson (the Gson list of [ScreenshotRefs.ImageRef] written at import). */
object ExplorerImageRefs {
    val gson = Gson()

    private val refListType = object : TypeToken<List<ScreenshotRefs.ImageRef>>() {}.type

    /** The refs in [json]; blank or malformed JSON gives an empty list, and entries without a path are dropped. */
    fun parseImageRefs(json: String?): List<ScreenshotRefs.ImageRef> {
        if (json.isNullOrBlank()) return emptyList()
        val refs = runCatching { gson.fromJson<List<ScreenshotRefs.ImageRef?>>(json, refListType) }.getOrNull()
        return refs.orEmpty().filterNotNull().filter { (it.relPath as String?).isNullOrBlank().not() }
    }
}

/** The screenshot's 1-based number in its note. */
val ScreenshotRefs.ImageRef.ordinal: Int get() = idx

/** The number the OCR script reports its lines under. */
val ScreenshotRefs.ImageRef.ord: Int get() = idx

/** The file OCR reads: the downscaled copy when one was written, else the original. */
val ScreenshotRefs.ImageRef.resolvedPath: String get() = smallRelPath ?: relPath

/**
 * A path of at most [ExplorerImageStore.SMALL_LONG_EDGE] on the long edge: the downscaled copy,
 * or the original when it is known to be that small already; null when neither is.
 */
fun ScreenshotRefs.ImageRef.displayPathIfSmall(): String? =
    smallRelPath ?: relPath.takeIf {
        width > 0 && height > 0 && maxOf(width, height) <= ExplorerImageStore.SMALL_LONG_EDGE
    }
