/*
 * Draws a two-ball arrow overlay component and answers touch and invalidation queries about it,
 * all from the same geometry built from two points A and B. Every geometric method converts its
 * fixed dp sizes with the display density and the overlay scale from getScale(), so drawing, hit
 * regions, hit tests and dirty rectangles agree for the same A, B and scale. drawStyled chooses
 * between an immediate path (gradient balls drawn directly under an alpha layer) and a cached path
 * that fills the shared ArrowGeometry and stamps pre-rendered ball bitmaps. Paints, Path, Region
 * and RectF objects are shared fields that methods change temporarily and reset, so calls are
 * meant to run one at a time on one thread.
 */
package app.overlay2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RadialGradient
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Region
import android.graphics.Shader
import android.graphics.Typeface
import android.util.TypedValue
import app.overlay.OverlayOpacity
import app.overlay.OverlayScale
import com.garroro.app.ui.component.sliderb.FloatingSliderBService
import kotlin.jvm.internal.Ref
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt

/**
 * 球和箭头的绘制渲染器
 * 处理所有绘制逻辑、命中检测、几何计算和资源管理（含 bitmap 缓存）
 */
internal class BallSpriteRenderer(service: FloatingSliderBService) {

    private val context: Context = service.applicationContext

    private val density = service.resources.displayMetrics.density
    /**
     * Base sizes in pixels at scale 1; with density 2 this gives ball radius 44, ring 4, tip dot
     * radius 12, band 8, arrow width 24 and arrow length 28, the numbers used in the examples
     * below.
     */
    private val ballRadius = 22f * density
    private val ringStroke = 2f * density
    private val textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14f, service.resources.displayMetrics)
    private val tipRadius = 6f * density
    private val bandWidth = 4f * density
    private val arrowWidth = 12f * density
    private val arrowTipLength = 14f * density
    /**
     * Gap between a ball edge and the arrow parts, and the extra margin added around shapes for
     * touch selection; both equal the band width (8 px at density 2).
     */
    private val gapLength = bandWidth
    private val selectionPadding = bandWidth

    private val colorStart = Color.parseColor("#5BA8FF")
    private val colorEnd = Color.parseColor("#1E6BD6")
    private val strokeColor = Color.parseColor("#FFFFFF")
    private val textColor = Color.parseColor("#FFFFFF")
    private val shadowColor = Color.parseColor("#888888")

    /**
     * These paints are shared by both drawing paths; drawing code changes stroke width, text size,
     * shader or alpha and then puts back the values the other path expects.
     */
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeWidth = ringStroke; color = strokeColor }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = textColor; textSize = this@BallSpriteRenderer.textSize; typeface = Typeface.DEFAULT_BOLD; textAlign = Paint.Align.CENTER }
    private val shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL; color = shadowColor }
    /**
     * The stroke width set here is replaced with bandWidth * scale around each line draw; BUTT
     * caps make the band end exactly at the arrow base instead of poking past it.
     */
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeWidth = selectionPadding; color = shadowColor; strokeCap = Paint.Cap.BUTT }
    private val arrowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL; color = shadowColor }

    // 预分配 Paint 用于 drawBitmap
    private val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { isFilterBitmap = true }

    // 预分配 RectF 用于 drawBallCached
    private val tempRect = RectF()

    /**
     * Scratch path rebuilt with rewind() for every triangle drawn, so it never keeps shapes from
     * an earlier call.
     */
    private val arrowPath = Path()
    /**
     * Single reusable geometry holder filled by computeArrowGeometry in the cached draw path; each
     * draw overwrites it, so its contents are valid only until the next call.
     */
    private val arrowGeometry = ArrowGeometry()

    /**
     * Bitmap 缓存：按 (scaleBits, label) 缓存预渲染的球 bitmap
     */
    private val spriteCache = BitmapLruCache<BallSpriteKey, Bitmap>(20, 0.75f, true)

    /**
     * Scratch objects for region building: regionPath holds the shape, clipRegion bounds the
     * rasterisation, tempRegion receives the result before it is merged into the caller's region.
     */
    private val regionPath = Path()
    private val tempRegion = Region()
    private val clipRegion = Region()
    // setArrowRegion 计算路径边界时复用的 RectF
    private val boundsRect = RectF()

    /**
     * Adds a filled circle to out without clearing it, so callers can union several circles and
     * shapes into one region.
     */
    private fun addCircleRegion(out: Region, cx: Float, cy: Float, radius: Float) {
        regionPath.rewind()
        regionPath.addCircle(cx, cy, radius, Path.Direction.CW)
        // Region.setPath only keeps the part of the path inside the clip, so the clip is the
        // circle's box widened by one pixel on each side to cover the truncation of toInt().
        clipRegion.set(
            (cx - radius).toInt() - 1,
            (cy - radius).toInt() - 1,
            (cx + radius).toInt() + 1,
            (cy + radius).toInt() + 1
        )
        // Rasterises the circle into tempRegion, then UNION merges it into out; out keeps
        // everything added before.
        tempRegion.setPath(regionPath, clipRegion)
        out.op(tempRegion, Region.Op.UNION)
    }

    /**
     * Builds the touch region of one ball in view-local coordinates by subtracting the content
     * origin; at density 2 and scale 1 the region is a circle of radius 44 + 8 = 52.
     */
    fun setBallRegion(out: Region, ball: PointF, contentLeft: Float, contentTop: Float) {
        out.setEmpty()
        val radius = (ballRadius + selectionPadding) * getScale()
        addCircleRegion(out, ball.x - contentLeft, ball.y - contentTop, radius)
    }

    /**
     * Same circle as setBallRegion, but for both endpoints at once; out is cleared first, so the
     * result is exactly the two circles.
     */
    fun setEndpointsRegion(out: Region, a: PointF, b: PointF, contentLeft: Float, contentTop: Float) {
        out.setEmpty()
        val scale = getScale()
        val radius = (ballRadius + selectionPadding) * scale
        addCircleRegion(out, a.x - contentLeft, a.y - contentTop, radius)
        addCircleRegion(out, b.x - contentLeft, b.y - contentTop, radius)
    }

    /**
     * Builds the full touch region: both ball circles, the tail dot, the band and the arrow
     * triangle, all shifted into content coordinates.
     */
    fun setArrowRegion(out: Region, a: PointF, b: PointF, contentLeft: Float, contentTop: Float) {
        out.setEmpty()
        val scale = getScale()
        val radius = (ballRadius + selectionPadding) * scale
        addCircleRegion(out, a.x - contentLeft, a.y - contentTop, radius)
        addCircleRegion(out, b.x - contentLeft, b.y - contentTop, radius)

        val startX = a.x - contentLeft
        val startY = a.y - contentTop
        val endX = b.x - contentLeft
        val endY = b.y - contentTop
        val dx = endX - startX
        val dy = endY - startY
        val distance = sqrt(dx * dx + dy * dy)
        // When A and B are under one pixel apart only the two ball circles are kept, since no
        // direction can be derived.
        if (distance < 1f) return

        // (ux, uy) is the unit direction from A to B and (px, py) is it turned 90 degrees, used to
        // offset the band and triangle sideways.
        val ux = dx / distance
        val uy = dy / distance
        val px = -uy
        val py = ux

        // Band selection half width is half the band plus the padding; the head gap is the ball
        // radius plus the gap, measured from each ball centre.
        val totalHalfWidth = (bandWidth / 2f + selectionPadding) * scale
        val headGap = (gapLength * scale) + (ballRadius * scale)
        val arrowHalf = arrowWidth / 2f * scale

        // Example at density 2, scale 1, A = (0,0), B = (200,0): tip dot centre x = 12 + 52 = 64,
        // arrow point x = 200 - 52 = 148, arrow base x = 148 - 28 = 120, band starts at x = 64 +
        // 12 = 76.
        val tipX = startX + ux * ((tipRadius * scale) + headGap)
        val tipY = startY + uy * ((tipRadius * scale) + headGap)
        val bodyBaseX = endX - ux * headGap
        val bodyBaseY = endY - uy * headGap
        val arrowBaseX = bodyBaseX - ux * (arrowTipLength * scale)
        val arrowBaseY = bodyBaseY - uy * (arrowTipLength * scale)
        val lineStartX = tipX + ux * (tipRadius * scale)
        val lineStartY = tipY + uy * (tipRadius * scale)
        val tipSelectionRadius = (tipRadius * scale) + (selectionPadding * scale)

        // The tip dot uses radius 12 + 8 = 20; the band is a rectangle from x 76 to 120 spanning
        // 12 px on each side of the axis in the example above.
        regionPath.rewind()
        regionPath.addCircle(tipX, tipY, tipSelectionRadius, Path.Direction.CW)
        regionPath.moveTo(lineStartX + px * totalHalfWidth, lineStartY + py * totalHalfWidth)
        regionPath.lineTo(arrowBaseX + px * totalHalfWidth, arrowBaseY + py * totalHalfWidth)
        regionPath.lineTo(arrowBaseX - px * totalHalfWidth, arrowBaseY - py * totalHalfWidth)
        regionPath.lineTo(lineStartX - px * totalHalfWidth, lineStartY - py * totalHalfWidth)
        regionPath.close()
        // Triangle with its point at bodyBase and its base corners at the arrow base, 12 px on
        // each side; it uses the drawn width without selection padding.
        regionPath.moveTo(bodyBaseX, bodyBaseY)
        regionPath.lineTo(arrowBaseX + px * arrowHalf, arrowBaseY + py * arrowHalf)
        regionPath.lineTo(arrowBaseX - px * arrowHalf, arrowBaseY - py * arrowHalf)
        regionPath.close()

        val bounds = boundsRect
        // The clip must hold the whole combined path, so it is taken from the path's exact bounds
        // plus one pixel on each side before rasterising.
        regionPath.computeBounds(bounds, true)
        clipRegion.set(
            bounds.left.toInt() - 1,
            bounds.top.toInt() - 1,
            bounds.right.toInt() + 1,
            bounds.bottom.toInt() + 1
        )

        tempRegion.setPath(regionPath, clipRegion)
        out.op(tempRegion, Region.Op.UNION)
    }

    private fun getScale(): Float {
        // The scale is read from preferences only while OverlayScale.cachedScale is null, and is stored
        // there afterwards. A missing key gives 1, and any stored value is clamped to 0.5..1.5.
        return OverlayScale.cachedScale ?: run {
            val prefs = context.applicationContext.getSharedPreferences("overlay_component_scale", Context.MODE_PRIVATE)
            val stored = if (prefs.contains("scale")) prefs.getFloat("scale", 1f) else 1f
            stored.coerceIn(0.5f, 1.5f).also { OverlayScale.cachedScale = it }
        }
    }

    /**
     * Returns a paint alpha from 0 to 255: input alpha times the overlay opacity; the opacity is
     * read from preferences only while OverlayOpacity.cached is null and is then stored there.
     */
    private fun getAlphaInt(alpha01: Float): Int {
        val opacity = OverlayOpacity.cached ?: context.applicationContext
            .getSharedPreferences("overlay_component_opacity", Context.MODE_PRIVATE)
            .getFloat("alpha", 1f)
            .coerceIn(0.1f, 1f)
            .also { OverlayOpacity.cached = it }
        // Stored opacity is limited to 0.1..1 when read; for example a stored 0.05 becomes 0.1, so
        // alpha01 = 1 gives (1 * 0.1 * 255).toInt() = 25.
        val clampedOpacity = opacity.coerceIn(0f, 1f)
        return (alpha01.coerceIn(0f, 1f) * clampedOpacity * 255f).toInt()
    }

    /**
     * Dirty rectangle for one ball: its selection radius plus 4 dp of padding, clamped to 0..maxW
     * and 0..maxH. Example at density 2, scale 1, ball (100,100): radius 52, padding 8, giving
     * 40..160 on both axes.
     */
    fun computeBallBounds(out: Rect, ball: PointF, a: PointF, b: PointF, maxW: Int, maxH: Int) {
        val scale = getScale()
        val radius = (ballRadius + selectionPadding) * scale
        val padding = 4f * density * scale
        val left = (ball.x - radius - padding).toInt().coerceAtLeast(0)
        val top = (ball.y - radius - padding).toInt().coerceAtLeast(0)
        val right = (ball.x + radius + padding).toInt().coerceAtMost(maxW)
        val bottom = (ball.y + radius + padding).toInt().coerceAtMost(maxH)
        out.set(left, top, right, bottom)
    }


    /**
     * Computes one rectangle covering both balls and every arrow segment, each grown by paddingPx
     * and clamped to the view size.
     */
    fun computeLineBounds(out: Rect, a: PointF, b: PointF, maxW: Int, maxH: Int, paddingPx: Int) {
        out.setEmpty()
        // Holds true while no rectangle has been taken yet; clipAndUnion sets out on the first
        // non-empty rectangle and unions after that.
        val unionState = Ref.BooleanRef()
        unionState.element = true

        val tempBounds = Rect()
        computeBallBounds(tempBounds, a, a, b, maxW, maxH)
        clipAndUnion(paddingPx, maxW, maxH, unionState, out, tempBounds)

        computeBallBounds(tempBounds, b, a, b, maxW, maxH)
        clipAndUnion(paddingPx, maxW, maxH, unionState, out, tempBounds)

        val segments = ArrayList<LineSegmentSpec>()
        collectSegments(segments, a, b, maxW, maxH)
        for (segment in segments) {
            clipAndUnion(paddingPx, maxW, maxH, unionState, out, segment.bounds)
        }

        // If every piece was clipped away, the bounds of the full arrow region, padded and
        // clamped, are used instead.
        if (unionState.element) {
            computeClampedBounds(out, a, b, maxW, maxH, paddingPx)
        }
    }

    /**
     * Splits the arrow into small clamped rectangles (tip dot, band pieces, triangle edges, tail
     * point) so the dirty area follows a diagonal arrow instead of its whole bounding box;
     * segments is cleared first and stays empty when A and B are under one pixel apart.
     */
    fun collectSegments(
        segments: ArrayList<LineSegmentSpec>,
        a: PointF,
        b: PointF,
        maxW: Int,
        maxH: Int
    ) {
        segments.clear()
        val scale = getScale()
        val sx = a.x
        val sy = a.y
        val ex = b.x
        val ey = b.y
        val dxTotal = ex - sx
        val dyTotal = ey - sy
        val totalDist = sqrt(dxTotal * dxTotal + dyTotal * dyTotal)
        if (totalDist < 1f) return

        val ux = dxTotal / totalDist
        val uy = dyTotal / totalDist
        val lineHalf = (bandWidth / 2f + selectionPadding) * scale
        // The local tipRadius, arrowWidth and selectionPadding below hide the fields and are
        // already scaled. Band pieces are at most 16 dp long; at density 2, scale 1 lineHalf is 12
        // and stepSize is min(24, 32) = 24.
        val stepSize = (lineHalf * 2f).coerceAtMost(16f * density * scale)
        val ballR = ballRadius * scale
        val headGap = (gapLength * scale) + ballR
        val tipRadius = tipRadius * scale
        val arrowLen = arrowTipLength * scale
        val arrowWidth = arrowWidth * scale
        val selectionPadding = selectionPadding * scale

        // Tip dot centre and its far edge, then the arrow point and base, the same points as
        // setArrowRegion; in the A (0,0) to B (200,0) example these are x 64, 76, 148 and 120.
        val headCx = sx + ux * (ballR + (gapLength * scale) + tipRadius)
        val headCy = sy + uy * (ballR + (gapLength * scale) + tipRadius)
        val tipCx = headCx + ux * tipRadius
        val tipCy = headCy + uy * tipRadius
        val tailCx = ex - ux * headGap
        val tailCy = ey - uy * headGap
        val baseCx = tailCx - ux * arrowLen
        val baseCy = tailCy - uy * arrowLen

        // The tip dot box uses the dot radius plus padding, 20 px in the example, and is dropped
        // when clampRect finds it fully outside the view.
        val tipBoundsRadius = tipRadius + selectionPadding
        val tipSegment = clampRect(
            maxW,
            maxH,
            (headCx - tipBoundsRadius).toInt(),
            (headCy - tipBoundsRadius).toInt(),
            (headCx + tipBoundsRadius).toInt(),
            (headCy + tipBoundsRadius).toInt()
        )
        tipSegment?.let {
            segments.add(LineSegmentSpec(it, headCx, headCy, headCx, headCy, tipBoundsRadius, true))
        }

        // Steps along the band from the tip dot edge towards the arrow base; with a 44 px band and
        // 24 px steps this adds a piece from 76 to 100 and stops at t = 48.
        val toArrowDx = baseCx - tipCx
        val toArrowDy = baseCy - tipCy
        val toArrowDist = sqrt(toArrowDx * toArrowDx + toArrowDy * toArrowDy)
        var t = stepSize
        var prevX = tipCx
        var prevY = tipCy

        while (t < toArrowDist) {
            val x1 = tipCx + ux * t
            val y1 = tipCy + uy * t
            addSegment(lineHalf, segments, maxW, maxH, prevX, prevY, x1, y1)
            prevX = x1
            prevY = y1
            t += stepSize
        }

        // The last band piece always reaches the arrow base (100 to 120 in the example), then one
        // piece covers the triangle's length from base to point (120 to 148).
        addSegment(lineHalf, segments, maxW, maxH, prevX, prevY, baseCx, baseCy)
        addSegment(lineHalf, segments, maxW, maxH, baseCx, baseCy, tailCx, tailCy)

        val px = -uy
        val py = ux
        val halfBase = arrowWidth / 2f
        val leftX = baseCx + px * halfBase
        val leftY = baseCy + py * halfBase
        val rightX = baseCx - px * halfBase
        val rightY = baseCy - py * halfBase
        // Adds the triangle's base edge across the axis; in the example it runs from (120,12) to
        // (120,-12).
        addSegment(lineHalf, segments, maxW, maxH, leftX, leftY, rightX, rightY)

        // Small box around the arrow point, padding plus 4 dp, 16 px in the example.
        val tailBoundsRadius = selectionPadding + (4f * density * scale)
        val tailSegment = clampRect(
            maxW,
            maxH,
            (tailCx - tailBoundsRadius).toInt(),
            (tailCy - tailBoundsRadius).toInt(),
            (tailCx + tailBoundsRadius).toInt(),
            (tailCy + tailBoundsRadius).toInt()
        )
        tailSegment?.let {
            segments.add(LineSegmentSpec(it, tailCx, tailCy, tailCx, tailCy, tailBoundsRadius, true))
        }
    }

    /**
     * Bounds of the full arrow region in the coordinates of a and b, grown by paddingPx and
     * clamped to the view; an empty region leaves out empty with no padding.
     */
    fun computeClampedBounds(
        out: Rect,
        a: PointF,
        b: PointF,
        maxW: Int,
        maxH: Int,
        paddingPx: Int
    ) {
        computeRegionBounds(out, a, b)
        if (out.isEmpty) return
        out.inset(-paddingPx, -paddingPx)
        out.left = out.left.coerceAtLeast(0)
        out.top = out.top.coerceAtLeast(0)
        out.right = out.right.coerceAtMost(maxW)
        out.bottom = out.bottom.coerceAtMost(maxH)
    }

    /**
     * Builds the region with a zero content origin so its bounds stay in the same space as a and
     * b; getBounds returns false for an empty region, in which case out is cleared.
     */
    fun computeRegionBounds(out: Rect, a: PointF, b: PointF) {
        val temp = Region()
        setArrowRegion(temp, a, b, 0f, 0f)
        if (!temp.getBounds(out)) {
            out.setEmpty()
        }
    }

    /**
     * Draws one gradient ball with a white ring and centred label at the given scale, without any
     * alpha; stroke width and text size are put back afterwards so other users of these paints
     * keep their unscaled values.
     */
    fun drawBall(canvas: Canvas, center: PointF, label: String, scale: Float) {
        val cx = center.x
        val cy = center.y
        val r = ballRadius * scale
        val prevStrokeWidth = strokePaint.strokeWidth
        val prevTextSize = textPaint.textSize
        val strokeWidth = ringStroke * scale
        val textSize = this.textSize * scale
        strokePaint.strokeWidth = strokeWidth
        textPaint.textSize = textSize

        // The gradient centre sits a quarter radius up and left of the ball centre with radius
        // 1.2r, so the lighter colour shows towards the top left.
        val shader = RadialGradient(
            cx - r * 0.25f,
            cy - r * 0.25f,
            r * 1.2f,
            colorStart,
            colorEnd,
            Shader.TileMode.CLAMP
        )
        fillPaint.shader = shader
        canvas.drawCircle(cx, cy, r, fillPaint)
        canvas.drawCircle(cx, cy, r, strokePaint)
        val fm = textPaint.fontMetrics
        // Centres the text vertically: ascent is negative, so with ascent -26 and descent 7 the
        // baseline is cy + 9.5.
        val baseline = cy - (fm.ascent + fm.descent) / 2f
        canvas.drawText(label, cx, baseline, textPaint)

        strokePaint.strokeWidth = prevStrokeWidth
        textPaint.textSize = prevTextSize
    }

    /**
     * 使用 bitmap 缓存预渲染的球，按缩放和标签复用
     */
    private fun drawBallCached(canvas: Canvas, center: PointF, label: String, scale: Float, alpha255: Int) {
        // The key uses the scale's exact bit pattern, so a bitmap is reused only for the same
        // scale value and label.
        val scaleBits = java.lang.Float.floatToRawIntBits(scale)
        val key = BallSpriteKey(scaleBits, label)

        var bitmap = spriteCache[key]
        // On a cache miss the ball is drawn once into a new square bitmap, centred, with a margin
        // for the ring stroke and antialiasing.
        if (bitmap == null) {
            val r = ballRadius * scale
            val sw = ringStroke * scale
            // Example at density 2, scale 1: ring 4, edge (4 + 4).toInt() = 8, size (16 +
            // 88).toInt() = 104 px.
            val edge = (density * 2f + sw).toInt().coerceAtLeast(2)
            val size = (edge * 2f + r * 2f).toInt().coerceAtLeast(1)
            bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
            val bitmapCanvas = Canvas(bitmap!!)
            val cxLocal = size / 2f
            val cyLocal = size / 2f

            val shader = RadialGradient(
                cxLocal - r * 0.25f,
                cyLocal - r * 0.25f,
                r * 1.2f,
                colorStart,
                colorEnd,
                Shader.TileMode.CLAMP
            )
            // The shared paints are switched to the scaled values for this render and reset right
            // after, so the immediate drawBall path keeps its base values.
            fillPaint.shader = shader
            strokePaint.strokeWidth = sw
            textPaint.textSize = textSize * scale

            bitmapCanvas.drawCircle(cxLocal, cyLocal, r, fillPaint)
            bitmapCanvas.drawCircle(cxLocal, cyLocal, r, strokePaint)
            val fm = textPaint.fontMetrics
            val baseline = cyLocal - (fm.ascent + fm.descent) / 2f
            bitmapCanvas.drawText(label, cxLocal, baseline, textPaint)

            fillPaint.shader = null
            strokePaint.strokeWidth = ringStroke
            textPaint.textSize = textSize
            spriteCache[key] = bitmap
        }

        // The bitmap is drawn centred on the ball point at its own size; with the 104 px example
        // the rectangle spans 52 px on each side.
        val halfSize = bitmap.width / 2f
        // 复用预分配的 tempRect
        tempRect.set(center.x - halfSize, center.y - halfSize, center.x + halfSize, center.y + halfSize)
        // Opacity is applied per draw through the paint and reset to 255 afterwards, so one cached
        // bitmap serves every opacity.
        bitmapPaint.alpha = alpha255
        canvas.drawBitmap(bitmap, null, tempRect, bitmapPaint)
        bitmapPaint.alpha = 255
    }

    /**
     * 从 ComponentEntry 绘制组件
     */
    fun drawLegacy(canvas: Canvas, cd: ComponentEntry) {
        drawStyled(canvas, cd, HostState.LEGACY)
    }

    /**
     * LEGACY draws arrow and balls directly and fades them together with an offscreen alpha layer;
     * any other state uses computeArrowGeometry, drawArrow and bitmap balls with per-paint alpha.
     */
    fun drawStyled(canvas: Canvas, cd: ComponentEntry, hostState: HostState) {
        when (hostState) {
            HostState.LEGACY -> {
                val pointA = cd.pointA
                val pointB = cd.pointB
                val labelA = cd.textA()
                val labelB = cd.textB()
                val scale = getScale()
                // Same opacity read as getAlphaInt, limited to 0.1..1 on first read and then taken
                // from OverlayOpacity.cached.
                val opacity = OverlayOpacity.cached ?: context.applicationContext
                    .getSharedPreferences("overlay_component_opacity", Context.MODE_PRIVATE)
                    .getFloat("alpha", 1f)
                    .coerceIn(0.1f, 1f)
                    .also { OverlayOpacity.cached = it }
                val alpha01 = opacity.coerceIn(0f, 1f)

                // A layer is only created when there is visible transparency; at full opacity
                // drawing goes straight to the canvas.
                val applyInputAlpha = alpha01 < 0.999f
                val layerSaved = if (applyInputAlpha) {
                    // The layer covers the A-B box grown by ball radius plus arrow length plus 4
                    // dp, times scale: 44 + 28 + 8 = 80 px at density 2, scale 1. Fading the whole
                    // group in one layer keeps overlapping parts from adding their alphas.
                    val ballVisualRadius = ballRadius + arrowTipLength
                    val margin = (ballVisualRadius + (4f * density)) * scale
                    val left = minOf(pointA.x, pointB.x) - margin
                    val top = minOf(pointA.y, pointB.y) - margin
                    val right = maxOf(pointA.x, pointB.x) + margin
                    val bottom = maxOf(pointA.y, pointB.y) + margin
                    // saveLayerAlpha returns the save count used by restoreToCount below; for
                    // opacity 0.5 the layer alpha is (0.5 * 255).toInt() = 127.
                    canvas.saveLayerAlpha(left, top, right, bottom, (alpha01 * 255f).toInt())
                } else {
                    -1
                }

                val startX = pointA.x
                val startY = pointA.y
                val endX = pointB.x
                val endY = pointB.y
                val dx = endX - startX
                val dy = endY - startY
                val distance = sqrt(dx * dx + dy * dy)

                // The arrow is skipped when A and B are under one pixel apart, but both balls are
                // still drawn below.
                if (!(distance < 1f)) {
                    val ux = dx / distance
                    val uy = dy / distance

                    val ballRadiusScaled = ballRadius * scale
                    val headGap = gapLength * scale
                    val headRadius = tipRadius * scale
                    val arrowLen = arrowTipLength * scale
                    val arrowHalfWidth = arrowWidth / 2f * scale

                    // The line stroke is scaled for this draw and restored after the triangle,
                    // keeping the shared paint unchanged for the next caller.
                    val prevY = linePaint.strokeWidth
                    linePaint.strokeWidth = bandWidth * scale
                    // 尾部圆点中心
                    val arrowTipX = startX + ux * (ballRadiusScaled + headGap + headRadius)
                    val arrowTipY = startY + uy * (ballRadiusScaled + headGap + headRadius)
                    canvas.drawCircle(arrowTipX, arrowTipY, headRadius, shadowPaint)

                    val bodyStartX = endX - ux * (ballRadiusScaled + headGap)
                    val bodyStartY = endY - uy * (ballRadiusScaled + headGap)
                    val arrowBaseX = bodyStartX - ux * arrowLen
                    val arrowBaseY = bodyStartY - uy * arrowLen
                    val bodyEndX = arrowTipX + ux * headRadius
                    val bodyEndY = arrowTipY + uy * headRadius
                    // The band runs from the tip dot edge to the triangle base, so it touches but
                    // does not overlap the dot or the arrow triangle.
                    canvas.drawLine(bodyEndX, bodyEndY, arrowBaseX, arrowBaseY, linePaint)

                    // Triangle pointing at B: tip at the point one head gap before ball B, base
                    // corners one half-width on each side of the base centre.
                    arrowPath.rewind()
                    arrowPath.moveTo(bodyStartX, bodyStartY)
                    val px = -uy
                    val py = ux
                    arrowPath.lineTo(arrowBaseX + px * arrowHalfWidth, arrowBaseY + py * arrowHalfWidth)
                    arrowPath.lineTo(arrowBaseX - px * arrowHalfWidth, arrowBaseY - py * arrowHalfWidth)
                    arrowPath.close()
                    canvas.drawPath(arrowPath, arrowPaint)

                    linePaint.strokeWidth = prevY
                }

                // Balls are drawn after the arrow so they sit on top of it.
                drawBall(canvas, pointA, labelA, scale)
                drawBall(canvas, pointB, labelB, scale)

                // Only pops the layer when one was pushed; layerSaved is -1 otherwise.
                if (applyInputAlpha) {
                    canvas.restoreToCount(layerSaved)
                }
            }

            else -> {
                val pointA = cd.pointA
                val pointB = cd.pointB
                val geometry = arrowGeometry
                computeArrowGeometry(pointA, pointB, geometry)
                // When A and B are under one pixel apart nothing is drawn in this path, not even
                // the balls.
                if (geometry.visible) {
                    // One alpha is shared by arrow and balls, so both follow the stored overlay
                    // opacity.
                    val alphaInt = getAlphaInt(1f)
                    drawArrow(canvas, geometry, alphaInt)
                    drawBallCached(canvas, cd.pointA, cd.textA(), geometry.scale, alphaInt)
                    drawBallCached(canvas, pointB, cd.textB(), geometry.scale, alphaInt)
                }
            }
        }
    }

    /**
     * 检测触摸点是否在球内
     */
    fun isInsideBall(
        touchX: Float,
        touchY: Float,
        center: PointF,
        a: PointF,
        b: PointF
    ): Boolean {
        // Circle test around center with the selection radius; at density 2 and scale 1 a touch is
        // inside when it is within 52 px of the centre, edge included.
        val scale = getScale()
        val dx = touchX - center.x
        val dy = touchY - center.y
        val radius = (ballRadius + selectionPadding) * scale
        return dx * dx + dy * dy <= radius * radius
    }

    /**
     * 检测触摸点是否在箭头区域（三角形部分使用重心坐标判断）
     */
    fun hitTestArrow(
        touchX: Float,
        touchY: Float,
        a: PointF,
        b: PointF
    ): Boolean {
        // Tests the touch against the same three shapes that setArrowRegion builds: tip dot
        // circle, padded band and arrow triangle, without the balls.
        val scale = getScale()
        val ax = a.x
        val ay = a.y
        val bx = b.x
        val by = b.y

        val vAbx = bx - ax
        val vAby = by - ay
        val distance = sqrt(vAbx * vAbx + vAby * vAby)
        // With A and B under one pixel apart there is no arrow, so nothing is hit.
        if (distance < 1f) return false

        val ux = vAbx / distance
        val uy = vAby / distance

        val ballRadStart = ballRadius * scale
        val headGapStart = gapLength * scale
        val headRadius = tipRadius * scale
        val arrowLen = arrowTipLength * scale
        val arrowHalfWidth = arrowWidth / 2f * scale
        val totalHalfWidth = (bandWidth / 2f + selectionPadding) * scale

        // 检查尾部圆点
        val startBallCx = ax + ux * (ballRadStart + headGapStart + headRadius)
        val startBallCy = ay + uy * (ballRadStart + headGapStart + headRadius)
        val startBallRadius = headRadius + selectionPadding * scale
        var sdx = touchX - startBallCx
        var sdy = touchY - startBallCy
        // Tip dot is hit within its radius plus padding, 20 px in the density 2 example.
        if (sdx * sdx + sdy * sdy <= startBallRadius * startBallRadius) return true

        // 计算箭头点
        val arrowCx = startBallCx + ux * headRadius
        val arrowCy = startBallCy + uy * headRadius
        val tailCx = bx - ux * (ballRadStart + headGapStart)
        val tailCy = by - uy * (ballRadStart + headGapStart)
        val arrowBaseCx = tailCx - ux * arrowLen
        val arrowBaseCy = tailCy - uy * arrowLen

        // 检查箭头线段
        val segDx = arrowBaseCx - arrowCx
        val segDy = arrowBaseCy - arrowCy
        val segLenSq = segDx * segDx + segDy * segDy
        // The band test is skipped for a band under about 0.7 px, where the projection below would
        // divide by almost zero.
        if (segLenSq > 0.5f) {
            // Projects the touch onto the band and clamps t to 0..1, giving the distance to the
            // segment. Example band 76 to 120 on the x axis, touch (90,10): t = 14 / 44,
            // projection (90,0), distance 10 <= 12, a hit.
            val tVal = ((touchX - arrowCx) * segDx + (touchY - arrowCy) * segDy) / segLenSq
            val t = tVal.coerceIn(0f, 1f)
            val projX = arrowCx + segDx * t
            val projY = arrowCy + segDy * t
            val pdx = touchX - projX
            val pdy = touchY - projY
            if (pdx * pdx + pdy * pdy <= totalHalfWidth * totalHalfWidth) return true
        }

        // 三角形检查（重心坐标，以箭头尖端为原点）
        val px = -uy
        val py = ux
        val p0x = arrowBaseCx - px * arrowHalfWidth
        val p0y = arrowBaseCy - py * arrowHalfWidth
        val p1x = arrowBaseCx + px * arrowHalfWidth
        val p1y = arrowBaseCy + py * arrowHalfWidth

        // Edge and touch vectors from the arrow point; in the example a touch at (130,0) gives v0
        // (-28,-12), v1 (-28,12), v2 (-18,0).
        val v0x = p0x - tailCx
        val v0y = p0y - tailCy
        val v1x = p1x - tailCx
        val v1y = p1y - tailCy
        val v2x = touchX - tailCx
        val v2y = touchY - tailCy

        val dot00 = v0x * v0x + v0y * v0y
        val dot01 = v0x * v1x + v0y * v1y
        val dot02 = v0x * v2x + v0y * v2y
        val dot11 = v1x * v1x + v1y * v1y
        val dot12 = v1x * v2x + v1y * v2y

        val denom = dot00 * dot11 - dot01 * dot01
        // A zero determinant means the triangle has no area, so no hit is possible.
        if (denom == 0f) return false

        val denomInv = 1f / denom
        val u = (dot11 * dot02 - dot01 * dot12) * denomInv
        val v = (dot00 * dot12 - dot01 * dot02) * denomInv
        // Inside when both weights are non-negative and their sum is at most 1; the (130,0)
        // example gives u = v = 0.32, sum 0.64, a hit.
        return u >= 0f && v >= 0f && (u + v <= 1f)
    }

    /**
     * Fills out with the scaled points drawArrow needs; when A and B are under one pixel apart
     * only scale and visible = false are set and the other fields keep their earlier values.
     */
    fun computeArrowGeometry(a: PointF, b: PointF, out: ArrowGeometry) {
        val scale = getScale()
        out.scale = scale
        val ax = a.x
        val ay = a.y
        val bx = b.x
        val by = b.y
        val dx = bx - ax
        val dy = by - ay
        val distance = sqrt(dx * dx + dy * dy)
        if (distance < 1f) {
            out.visible = false
            return
        }

        out.visible = true
        val ux = dx / distance
        val uy = dy / distance

        val ballRadiusScaled = ballRadius * scale
        val headGap = gapLength * scale
        val headRadius = tipRadius * scale
        val arrowLen = arrowTipLength * scale
        val arrowHalfWidth = arrowWidth / 2f * scale
        val strokeWidth = bandWidth * scale

        // ballRadiusScaled receives the tip dot radius, not the ball radius. Example A (0,0), B
        // (200,0), density 2: ballX 64, radius 12, lineX1 76, baseX 148, tailX 120, halfWidth 12,
        // strokeWidth 8, dir (0,1).
        out.ballRadiusScaled = headRadius
        out.halfWidth = arrowHalfWidth
        out.strokeWidth = strokeWidth
        out.ballX = ax + ux * (ballRadiusScaled + headGap + headRadius)
        out.ballY = ay + uy * (ballRadiusScaled + headGap + headRadius)
        // baseX/baseY 为箭头尖端，tailX/tailY 为三角形底边中点
        out.baseX = bx - ux * (ballRadiusScaled + headGap)
        out.baseY = by - uy * (ballRadiusScaled + headGap)
        // Line ends at tailX/tailY, the triangle's base centre, so the band and the triangle meet
        // without overlapping.
        out.tailX = out.baseX - ux * arrowLen
        out.tailY = out.baseY - uy * arrowLen
        out.lineX1 = out.ballX + ux * headRadius
        out.lineY1 = out.ballY + uy * headRadius
        out.dirX = -uy
        out.dirY = ux
    }

    /**
     * Mutable holder for one arrow's drawing points so the cached draw path can reuse one
     * instance; dirX/dirY is the unit vector perpendicular to A to B.
     */
    data class ArrowGeometry(
        var visible: Boolean = false,
        var scale: Float = 1f,
        var ballX: Float = 0f,
        var ballY: Float = 0f,
        var ballRadiusScaled: Float = 0f,
        var lineX1: Float = 0f,
        var lineY1: Float = 0f,
        var baseX: Float = 0f,
        var baseY: Float = 0f,
        var tailX: Float = 0f,
        var tailY: Float = 0f,
        var dirX: Float = 0f,
        var dirY: Float = 0f,
        var halfWidth: Float = 0f,
        var strokeWidth: Float = 0f
    )

    /**
     * Draws tip dot, band and triangle from precomputed geometry with a given alpha; the shared
     * paints get full alpha and their previous line width back afterwards, as the LEGACY path
     * expects.
     */
    private fun drawArrow(
        canvas: Canvas,
        geometry: ArrowGeometry,
        alphaInt: Int
    ) {
        shadowPaint.alpha = alphaInt
        linePaint.alpha = alphaInt
        arrowPaint.alpha = alphaInt
        val prevWidth = linePaint.strokeWidth
        linePaint.strokeWidth = geometry.strokeWidth
        canvas.drawCircle(geometry.ballX, geometry.ballY, geometry.ballRadiusScaled, shadowPaint)
        /**
         * The band ends at the triangle base, and the triangle runs from baseX/baseY (the point)
         * to two corners halfWidth on each side of tailX/tailY.
         */
        canvas.drawLine(geometry.lineX1, geometry.lineY1, geometry.tailX, geometry.tailY, linePaint)
        arrowPath.rewind()
        arrowPath.moveTo(geometry.baseX, geometry.baseY)
        arrowPath.lineTo(
            geometry.tailX + geometry.dirX * geometry.halfWidth,
            geometry.tailY + geometry.dirY * geometry.halfWidth
        )
        arrowPath.lineTo(
            geometry.tailX - geometry.dirX * geometry.halfWidth,
            geometry.tailY - geometry.dirY * geometry.halfWidth
        )
        arrowPath.close()
        canvas.drawPath(arrowPath, arrowPaint)
        linePaint.strokeWidth = prevWidth
        /**
         * Alpha is reset to 255 rather than to the earlier value, since the LEGACY path relies on
         * opaque paints inside its alpha layer.
         */
        shadowPaint.alpha = 255
        linePaint.alpha = 255
        arrowPaint.alpha = 255
    }

    // 缓存键：缩放值的原始位表示与标签
    data class BallSpriteKey(
        val scaleBits: Int,
        val label: String
    )

    /**
     * 将 src 扩展 padding 并裁剪到边界后并入 out；首个有效矩形直接赋值
     */
    private fun clipAndUnion(
        padding: Int,
        maxW: Int,
        maxH: Int,
        unionState: Ref.BooleanRef,
        out: Rect,
        src: Rect
    ) {
        /**
         * Empty sources are ignored, so they neither set out nor clear the first-rectangle flag.
         */
        if (src.isEmpty) return
        val tempRect = Rect(src)
        /**
         * A negative inset grows the copy; with padding 4 a rect 10..20 becomes 6..24 before
         * clamping to 0..maxW and 0..maxH.
         */
        if (padding > 0) tempRect.inset(-padding, -padding)
        tempRect.left = tempRect.left.coerceAtLeast(0)
        tempRect.top = tempRect.top.coerceAtLeast(0)
        tempRect.right = tempRect.right.coerceAtMost(maxW)
        tempRect.bottom = tempRect.bottom.coerceAtMost(maxH)
        if (tempRect.width() <= 0 || tempRect.height() <= 0) return
        /**
         * The first valid rectangle replaces whatever out held, and later ones are unioned into
         * it.
         */
        if (unionState.element) {
            out.set(tempRect)
            unionState.element = false
        } else {
            out.union(tempRect)
        }
    }

    private companion object {
        /**
         * 添加线段，自动处理边界裁剪
         */
        private fun addSegment(
            lineHalf: Float,
            segments: ArrayList<LineSegmentSpec>,
            maxW: Int,
            maxH: Int,
            startX: Float,
            startY: Float,
            endX: Float,
            endY: Float
        ) {
            // Box around the segment grown by lineHalf on all sides; toInt() truncates toward
            // zero, so fractional edges can lose up to one pixel.
            val segment = clampRect(
                maxW,
                maxH,
                (min(startX, endX) - lineHalf).toInt(),
                (min(startY, endY) - lineHalf).toInt(),
                (max(startX, endX) + lineHalf).toInt(),
                (max(startY, endY) + lineHalf).toInt()
            )
            if (segment != null) {
                segments.add(LineSegmentSpec(segment, startX, startY, endX, endY, lineHalf, false))
            }
        }

        /**
         * 将矩形裁剪到边界内，裁剪后为空则返回 null
         */
        private fun clampRect(
            maxW: Int,
            maxH: Int,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int
        ): Rect? {
            val clampedLeft = left.coerceAtLeast(0)
            val clampedTop = top.coerceAtLeast(0)
            val clampedRight = right.coerceAtMost(maxW)
            val clampedBottom = bottom.coerceAtMost(maxH)
            val rect = Rect(clampedLeft, clampedTop, clampedRight, clampedBottom)
            // A box that lies fully outside 0..maxW or 0..maxH ends up with zero or negative size
            // after clamping and is reported as null, so callers skip it.
            return if (rect.width() <= 0 || rect.height() <= 0) null else rect
        }
    }
}
