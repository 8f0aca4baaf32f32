package app.scrollstep.internal

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.garroro.app.R
import com.garroro.app.ui.component.scrollstep.ScrollStepKind

/**
 * 按组件类型提供标记颜色与图标.
 *
 *  - [getTypeFillColor] — 按组件类型返回浅色填充色.
 *  - [getTypeStrokeColor] — 按组件类型返回深色描边色.
 *  - [drawMarker] — 绘制按类型着色的图标.
 *
 * 图标 drawable 按 [ScrollStepKind] 缓存在 [drawableCache] 中, 每次取用时复制一份.
 */
internal object ScrollStepMarkers {

    /**
     * A null drawable is cached too, so a missing resource is not reloaded on every draw.
     */
    val drawableCache: MutableMap<ScrollStepKind, Drawable?> = LinkedHashMap()

    /**
     * The exhaustive when makes any new ScrollStepKind fail to compile until it is given colours
     * here.
     */
    fun getTypeFillColor(type: ScrollStepKind): Int = when (type) {
        ScrollStepKind.TEXT -> Color.parseColor("#E3F2FD")
        ScrollStepKind.CONTROL -> Color.parseColor("#FFF3E0")
        ScrollStepKind.IMAGE -> Color.parseColor("#F3E5F5")
    }

    fun getTypeStrokeColor(type: ScrollStepKind): Int = when (type) {
        ScrollStepKind.TEXT -> Color.parseColor("#1565C0")
        ScrollStepKind.CONTROL -> Color.parseColor("#E65100")
        ScrollStepKind.IMAGE -> Color.parseColor("#AB47BC")
    }

    /**
     * 在画布上以 (x,y) 为中心绘制着色图标; 取不到 drawable 时什么也不画.
     *
     * @param context 用于按 id 取 drawable.
     * @param canvas 目标 Canvas.
     * @param x 画布坐标系 x.
     * @param y 画布坐标系 y.
     * @param sizePx 边长 (px), 至少为 1.
     * @param type 组件类型, 决定哪个 icon 资源.
     * @param color 着色.
     */
    fun drawMarker(
        context: Context,
        canvas: Canvas,
        x: Float,
        y: Float,
        sizePx: Float,
        type: ScrollStepKind,
        color: Int,
    ) {
        val drawable = getMarkerDrawable(context, type) ?: return
        // The tint lands on a per-call copy, so the cached drawable keeps its original colour.
        drawable.setTint(color)
        // For example, sizePx 24.7 gives side 24 and half 12. Centred at (100,100), that yields
        // bounds 88..112. Any size below 1 is drawn at 1px.
        val side = sizePx.toInt().coerceAtLeast(1)
        val half = side / 2.0f
        val left = (x - half).toInt()
        val top = (y - half).toInt()
        drawable.setBounds(left, top, left + side, top + side)
        drawable.draw(canvas)
    }

    fun getMarkerDrawable(context: Context, type: ScrollStepKind): Drawable? {
        if (!drawableCache.containsKey(type)) {
            val resId = when (type) {
                ScrollStepKind.TEXT -> R.drawable.ic_text_baseline_24
                ScrollStepKind.CONTROL -> R.drawable.ic_chevron_up
                ScrollStepKind.IMAGE -> R.drawable.ic_chevron_down
            }
            val loaded = ContextCompat.getDrawable(context, resId)
            val drawable = loaded?.mutate()
            drawableCache[type] = drawable
        }
        // A fresh copy is made each time so tint and bounds never leak between callers. The result
        // is null when the drawable has no constant state.
        return drawableCache[type]?.constantState?.newDrawable()?.mutate()
    }
}
