/*
 * Provides a PopupWindow whose content is one vertical column holding an arrow view and a content
 * view. reposition measures the content twice, resizing the arrow to the content width each time,
 * and then places the popup above or below anchorRect with offsetX held on screen. anchorRect,
 * anchorAbove and offsetX are shared state, and reposition and matchArrowWidth both read them.
 * ArrowView draws a filled, outlined triangle sized in density-scaled pixels.
 */
package app.assistant.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.garroro.app.service.LayoutActionHandler
import kotlin.math.roundToInt

class ArrowPopup(
    context: Context,
    private val callback: LayoutActionHandler
) : PopupWindow(context) {

    private val density = context.resources.displayMetrics.density
    /**
     * At density 2.0 this gives a 20 px arrow height.
     */
    private val arrowHeight = (10 * density).roundToInt()
    /**
     * This is kept as a float, and 12 dp each side makes a 24 dp base, the same as ArrowView's
     * default measured width.
     */
    private val arrowHalfWidth = 12 * density

    lateinit var rootColumn: LinearLayout
    private lateinit var contentColumn: LinearLayout
    private lateinit var titleView: TextView

    private var anchorView: View? = null
    private var anchorRect: Rect? = null
    private var anchorAbove = false
    private var offsetX = 0

    init {
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        elevation = 24f

        rootColumn = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            // Turning off clipping lets children such as the arrow stroke draw past their own
            // bounds.
            clipChildren = false
            clipToPadding = false
            setPadding(0, 0, 0, 0)
        }
        contentView = rootColumn
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
    }

    /**
     * Adds one centred, tappable text row; at density 3 the padding is 54 px on the sides and 18
     * px above and below.
     */
    fun addItem(parent: LinearLayout, text: String, action: () -> Unit) {
        val item = TextView(parent.context).apply {
            this.text = text
            textSize = 15f
            setTextColor(0xFF222222.toInt())
            gravity = Gravity.CENTER
            val vertical = (6 * density).roundToInt()
            val horizontal = (18 * density).roundToInt()
            setPadding(horizontal, vertical, horizontal, vertical)
            setOnClickListener { action() }
            setOnTouchListener(DragPositioner())
        }
        val params = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.CENTER_HORIZONTAL
        }
        parent.addView(item, params)
    }

    /**
     * The passes repeat because matchArrowWidth reads the laid-out width, so one pass can still
     * act on an outdated width.
     */
    fun reposition() {
        // 对齐箭头宽度并测量，执行两次
        matchArrowWidth()
        measureContent()

        matchArrowWidth()
        measureContent()

        // Nothing is moved until an anchor rectangle is set.
        val rect = anchorRect ?: return
        val measuredWidth = contentView.measuredWidth
        val measuredHeight = contentView.measuredHeight
        // Above: with a top of 800 and a height of 300, y is 500. Below: y is the anchor's bottom
        // edge.
        val targetY = if (anchorAbove) {
            rect.top - measuredHeight
        } else {
            rect.bottom
        }
        // With a 1080 px screen and a 400 px popup, offsetX is clamped to 0..680; if the popup is
        // wider than the screen, the bound falls to 0.
        offsetX = offsetX.coerceIn(0, (rootColumn.context.resources.displayMetrics.widthPixels - measuredWidth).coerceAtLeast(0))
        update(offsetX, targetY, measuredWidth, measuredHeight)
        rootColumn.requestLayout()
    }

    /**
     * The UNSPECIFIED mode sets no limit in either direction, so the content reports its natural
     * size.
     */
    fun measureContent() {
        val spec = View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        contentView.measure(spec, spec)
    }

    /**
     * Child order follows the side: when anchorAbove is true, the content is child 0 and the arrow
     * is child 1; otherwise the order is reversed.
     */
    fun matchArrowWidth() {
        if (rootColumn.childCount < 2) return
        val arrowView: View
        val contentParent: View
        if (anchorAbove) {
            arrowView = rootColumn.getChildAt(1)
            contentParent = rootColumn.getChildAt(0)
        } else {
            arrowView = rootColumn.getChildAt(0)
            contentParent = rootColumn.getChildAt(1)
        }
        // width is 0 until the first layout, so the method returns early before then.
        val arrowWidth = contentParent.width
        if (arrowWidth <= 0) return

        val params = arrowView.layoutParams as? LinearLayout.LayoutParams ?: return
        // The width is changed only when it differs, which avoids a fresh layout request on every
        // call.
        if (params.width != arrowWidth) {
            params.width = arrowWidth
            arrowView.layoutParams = params
            rootColumn.requestLayout()
        }
    }

    private inner class ArrowView(context: Context, private val pointsDown: Boolean) : View(context) {

        private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = Color.WHITE
        }
        private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = 1 * density
            color = 0xFFE0E0E0.toInt()
        }

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            val w = width.toFloat()
            val h = height.toFloat()
            val centerX = w / 2f
            // Keeps 2 dp from each side: at a 24 dp width, the centre is 12 dp, the limit is 10
            // dp, and half becomes 10 dp.
            val edgeLimit = centerX - 2 * density
            val half = minOf(arrowHalfWidth, edgeLimit)
            val path = Path()
            // When pointsDown is true, the apex sits at the top centre and the base lies along the
            // bottom edge; otherwise the base is on top and the apex is at the bottom.
            if (pointsDown) {
                path.moveTo(centerX, 0f)
                path.lineTo(centerX + half, h)
                path.lineTo(centerX - half, h)
            } else {
                path.moveTo(centerX - half, 0f)
                path.lineTo(centerX + half, 0f)
                path.lineTo(centerX, h)
            }
            path.close()
            // ✅ 1. 先画背景填充（白色）
            canvas.drawPath(path, fillPaint)
            // ✅ 2. 再画描边（灰色细线）
            canvas.drawPath(path, strokePaint)
        }

        /**
         * The width resolves 24 dp against the parent's spec, so an exact width set by
         * matchArrowWidth wins; the height is always arrowHeight.
         */
        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            val width = (24 * density).roundToInt().coerceAtLeast(1)
            setMeasuredDimension(
                View.resolveSize(width, widthMeasureSpec),
                arrowHeight
            )
        }
    }

    private companion object {
        fun addDivider(parent: LinearLayout) {
            val divider = View(parent.context).apply {
                setBackgroundColor(0xFFE8E8E8.toInt())
            }
            val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                1
            ).apply {
                gravity = Gravity.CENTER_HORIZONTAL
            }
            parent.addView(divider, params)
        }
    }

}
