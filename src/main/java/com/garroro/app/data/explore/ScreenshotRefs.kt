package com.garroro.app.data.explore

/**
 * A note's imported screenshots and the OCR lines read from them.
 */
object ScreenshotRefs {
    /**
     * One imported screenshot: its path relative to the note's image folder, its 1-based number,
     * the downscaled copy if one was written, and the original's pixel size (0 when unknown).
     */
    data class ImageRef(
        val relPath: String,
        val idx: Int,
        val smallRelPath: String?,
        val width: Int,
        val height: Int,
    )

    /** One OCR text line of screenshot number [imageOrd] (1-based), with its bounds in pixels. */
    data class OcrLine(
        val imageOrd: Int,
        val text: String,
        val left: Int,
        val top: Int,
        val right: Int,
        val bottom: Int,
    )
}
