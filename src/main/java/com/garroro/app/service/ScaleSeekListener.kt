/*
 * Maps seek bar progress to an overlay scale between 0.5 and 1.5. On API 34+, a drag is a preview
 * session held in AppOverlayHost static fields. onStartTrackingTouch reads the saved scale and
 * copies every overlay tile in the dirty rect into its own bitmap. onProgressChanged then only
 * changes the preview scale and invalidates the host view, and onStopTrackingTouch commits the
 * final value with OverlayScale.setScale. Below API 34, every user change calls setScale at once
 * and the touch callbacks do nothing.
 */
package com.garroro.app.service

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Build
import android.widget.SeekBar
import android.widget.TextView
import app.overlay.AppOverlayHost
import app.overlay.OverlayScale

/**
 * 悬浮组件缩放拖动监听。
 * API 34+ 拖动过程中只更新本地预览会话，松手时再 OverlayScale.setScale。
 * API 33 及以下每次变化直接 OverlayScale.setScale。
 */
class ScaleSeekListener(
    private val valueText: TextView,
    private val seekBar: SeekBar
) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // Progress 0 gives 0.5, 50 gives 1.0 and 100 gives 1.5; anything higher is clamped to 1.5.
        val value = (0.5f + progress / 100f).coerceIn(0.5f, 1.5f)
        valueText.text = OverlayScale.formatPercent(value)
        if (!fromUser) return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            val scale = value.coerceIn(0.5f, 1.5f)
            OverlayScale.cachedScale = scale
            // If the start callback captured no tiles, the session is inactive, and dragging only
            // updates cachedScale until release.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && AppOverlayHost.scalePreviewActive) {
                val newScaleY = scale.coerceIn(0.5f, 1.5f)
                // When the Y scale changes, tiles that do not use matrix scaling get their cache
                // entry's lastGeometrySerial set to -1; scrollstep tiles are left as they are.
                if (newScaleY != AppOverlayHost.scalePreviewScaleY) {
                    for (tile in AppOverlayHost.scalePreviewTiles) {
                        if (!tile.useMatrixScale) {
                            AppOverlayHost.tileBitmapCache[tile.key]?.lastGeometrySerial = -1L
                        }
                    }
                }
                // Only the Y scale follows the drag; scalePreviewScaleX keeps the base value set
                // when the touch began.
                AppOverlayHost.scalePreviewScaleY = newScaleY
                AppOverlayHost.hostView?.postInvalidateOnAnimation()
            }
        } else {
            OverlayScale.setScale(this.seekBar.context, value)
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            val ctx = this.seekBar.context
            val prefs = ctx.applicationContext.getSharedPreferences("overlay_component_scale", Context.MODE_PRIVATE)
            // A missing key falls back to 1.0, and an out-of-range stored value is clamped, so a
            // stored 2.0 becomes 1.5.
            val base = (if (prefs.contains("scale")) prefs.getFloat("scale", 1.0f) else 1.0f).coerceIn(0.5f, 1.5f)
            OverlayScale.cachedScale = base

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) return
                AppOverlayHost.refreshHost()
                // Without a host view, the function returns before the tile list is cleared or
                // scalePreviewActive is set.
                val view = AppOverlayHost.hostView ?: return
                AppOverlayHost.updateScreenSize()
                val dirty = AppOverlayHost.dirtyRect
                val dw = dirty.width().coerceAtLeast(1)
                val dh = dirty.height().coerceAtLeast(1)
                if (dw <= 0 || dh <= 0) return
                val tileMap = AppOverlayHost.collectTileMap(dirty)
                val baseTiles = AppOverlayHost.scalePreviewTiles
                // The previous session's tiles are discarded before the list is rebuilt in the
                // order given by orderTileKeys.
                baseTiles.clear()
                val keys = AppOverlayHost.orderTileKeys(tileMap)
                for (tileKey in keys) {
                    val desc = tileMap[tileKey] ?: continue
                    val staticEntry = AppOverlayHost.tileBitmapCache.getOrPut(desc.key) { AppOverlayHost.HostTileBitmapEntry() }
                    AppOverlayHost.renderTile(staticEntry, desc, dirty)
                    // Tiles whose render left no bitmap are left out of the preview.
                    val srcBmp = staticEntry.bitmap ?: continue
                    val tw = desc.screenBounds.width().coerceAtLeast(1)
                    val th = desc.screenBounds.height().coerceAtLeast(1)
                    // Each tile is drawn into a new bitmap the size of its screen bounds, so the
                    // preview keeps its own pixel copy, cropped from the source's top-left corner.
                    val bmp = Bitmap.createBitmap(tw, th, Bitmap.Config.ARGB_8888)
                    Canvas(bmp).drawBitmap(srcBmp, 0f, 0f, null)
                    // Only keys with the exact, case-sensitive "scrollstep:" prefix are marked to
                    // use matrix scaling.
                    val isScrollStepTile = desc.key.startsWith("scrollstep:", ignoreCase = false)
                    baseTiles.add(
                        AppOverlayHost.ScalePreviewTileEntry(
                            key = desc.key,
                            bounds = android.graphics.Rect(desc.screenBounds),
                            pivotX = desc.scalePivotScreenX,
                            pivotY = desc.scalePivotScreenY,
                            useMatrixScale = isScrollStepTile,
                            bitmap = bmp
                        )
                    )
                }
                val baseScale = base.coerceIn(0.5f, 1.5f)
                AppOverlayHost.scalePreviewScaleX = baseScale
                AppOverlayHost.scalePreviewScaleY = baseScale
                // The session counts as active only when at least one tile was captured.
                AppOverlayHost.scalePreviewActive = baseTiles.isNotEmpty()
                view.postInvalidateOnAnimation()
                android.util.Log.d("AppOverlayHost", "beginScalePreviewSession base=${AppOverlayHost.scalePreviewScaleX} tiles=${baseTiles.size}")
            }
        }
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && seekBar != null) {
            val ctx = this.seekBar.context
            // The final value is read from the bar's progress at release, and it is committed even
            // when no preview session became active.
            val value = (0.5f + seekBar.progress / 100f).coerceIn(0.5f, 1.5f)
            OverlayScale.setScale(ctx, value)
        }
    }
}
