/*
 * Draws an overlay that dims the screen, outlines every visible node of a layout tree, and leaves
 * a clear hole around one highlighted node. Node bounds are screen coordinates, so drawing shifts
 * each rectangle up by the status bar height, while hit-testing compares raw touch coordinates
 * with the unshifted bounds. A tap selects the innermost node under the finger. A drag clears that
 * selection and tracks a hovered node, and lifting the finger selects the hovered node. Touches
 * find nothing until setRootNode supplies a tree, and every new tree resets selection and hover.
 */
package app.assistant.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Region
import android.view.MotionEvent
import android.view.View
import com.garroro.app.domain.model.LayoutNodeInfo

/**
 * 布局边界覆盖View
 * 绘制布局边界与遮罩
 */
class LayoutBoundsView(context: Context) : View(context, null, 0) {

    /**
     * selectedBounds and highlightBounds hold copies of node bounds that are already shifted for
     * drawing; highlightBounds is set only during a drag and takes precedence over selectedBounds
     * in onDraw.
     */
    private var rootNode: LayoutNodeInfo? = null
    private var selectedNode: LayoutNodeInfo? = null
    private var selectedBounds: Rect? = null
    private var hoveredNode: LayoutNodeInfo? = null
    private var highlightBounds: Rect? = null

    /** 节点选中的回调 */
    private var onNodeSelectedListener: ((LayoutNodeInfo) -> Unit)? = null
    /** 拖拽开始的回调 */
    private var onDragStartedListener: (() -> Unit)? = null

    /** 普通节点边界颜色 */
    var normalNodeBoundsColor: Int = Color.GREEN
    /** 选中节点边界颜色 */
    var selectedNodeBoundsColor: Int = Color.RED
    /** 拖拽高亮色 */
    var dragHighlightBoundsColor: Int = Color.YELLOW
    /** 遮罩层颜色 */
    var shadowColor: Int = Color.parseColor("#80000000")

    var boundsPaint: Paint = Paint().apply {
        style = Paint.Style.STROKE
        strokeWidth = 2f
        isAntiAlias = true
    }

    /**
     * The fill color is read from shadowColor once, when this paint is created.
     */
    private val shadowPaint = Paint().apply {
        style = Paint.Style.FILL
        color = shadowColor
    }

    /**
     * Read once at construction; every drawn rectangle is moved up by this many pixels.
     */
    private val statusBarHeight = StatusBarHelper.getStatusBarHeight(context)

    init {
        setWillNotDraw(false)
    }

    fun setOnNodeSelectedListener(listener: (LayoutNodeInfo) -> Unit) {
        onNodeSelectedListener = listener
    }

    fun setOnDragStartedListener(listener: () -> Unit) {
        onDragStartedListener = listener
    }

    /**
     * Clears selection and hover so no rectangle from the previous tree stays highlighted.
     */
    fun setRootNode(node: LayoutNodeInfo?) {
        rootNode = node
        selectedNode = null
        selectedBounds = null
        hoveredNode = null
        highlightBounds = null
        invalidate()
    }

    fun setSelectedNode(node: LayoutNodeInfo?) {
        selectedNode = node
        // Offsets a copy so the node's own bounds stay untouched; a null node clears the selection
        // highlight.
        selectedBounds = node?.boundsInScreen?.let {
            Rect(it).apply { offset(0, -statusBarHeight) }
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val highlight = highlightBounds ?: selectedBounds

        if (highlight == null) {
            // 未选中节点：全屏遮罩 + 普通节点边界
            canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), shadowPaint)
            boundsPaint.color = normalNodeBoundsColor
            boundsPaint.strokeWidth = 2f
            drawNodeBounds(canvas, rootNode)
            return
        }

        // 高亮节点：在高亮区域外绘制遮罩
        canvas.save()
        // DIFFERENCE cuts the highlight out of the clip, so the mask covers everything except that
        // area; the save/restore pair keeps this clip from hiding the outlines drawn next.
        canvas.clipRect(highlight, Region.Op.DIFFERENCE)
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), shadowPaint)
        canvas.restore()

        // 普通模式：绘制所有节点边界
        boundsPaint.color = normalNodeBoundsColor
        boundsPaint.strokeWidth = 2f
        drawNodeBounds(canvas, rootNode)

        // 根据状态设置高亮框颜色
        boundsPaint.color = when {
            hoveredNode != null -> dragHighlightBoundsColor
            selectedNode != null -> selectedNodeBoundsColor
            else -> normalNodeBoundsColor
        }
        boundsPaint.strokeWidth = 3f

        canvas.drawRect(
            highlight.left.toFloat(),
            highlight.top.toFloat(),
            highlight.right.toFloat(),
            highlight.bottom.toFloat(),
            boundsPaint
        )
    }

    /**
     * Walks the tree in pre-order with whatever color and stroke the caller set on boundsPaint; a
     * hidden node skips its whole subtree.
     */
    fun drawNodeBounds(canvas: Canvas, node: LayoutNodeInfo?) {
        node ?: return
        if (node.hidden) return

        val bounds = Rect(node.boundsInScreen).apply {
            offset(0, -statusBarHeight)
        }

        canvas.drawRect(
            bounds.left.toFloat(),
            bounds.top.toFloat(),
            bounds.right.toFloat(),
            bounds.bottom.toFloat(),
            boundsPaint
        )

        node.children.forEach { drawNodeBounds(canvas, it) }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Raw coordinates are screen-relative like boundsInScreen, so no status bar offset
                // applies here; if nothing is hit, the event goes to the default View handling.
                val x = event.rawX.toInt()
                val y = event.rawY.toInt()
                rootNode?.let { root ->
                    findNodeAt(root, x, y)?.let { node ->
                        setSelectedNode(node)
                        onNodeSelectedListener?.invoke(node)
                        return true
                    }
                }
            }
            MotionEvent.ACTION_MOVE -> {
                // Every move event fires the drag callback and clears the selection; the hover is
                // redrawn only when a different node is hit, and moving over empty space keeps the
                // last hovered node.
                onDragStartedListener?.invoke()
                setSelectedNode(null)
                val x = event.rawX.toInt()
                val y = event.rawY.toInt()
                rootNode?.let { root ->
                    findNodeAt(root, x, y)?.let { node ->
                        if (node !== hoveredNode) {
                            hoveredNode = node
                            highlightBounds = Rect(node.boundsInScreen).apply {
                                offset(0, -statusBarHeight)
                            }
                            invalidate()
                        }
                    }
                }
                return true
            }
            MotionEvent.ACTION_UP -> {
                // Selects the last hovered node, if any, then clears drag state; a tap without
                // movement keeps the selection made on ACTION_DOWN.
                hoveredNode?.let { node ->
                    setSelectedNode(node)
                    onNodeSelectedListener?.invoke(node)
                }
                hoveredNode = null
                highlightBounds = null
                invalidate()
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    object StatusBarHelper {
        fun getStatusBarHeight(context: Context): Int {
            // Uses the platform status bar dimension when it exists, otherwise 25dp, for example
            // 68px at density 2.75 (68.75 truncated).
            val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
            return if (resourceId > 0) {
                context.resources.getDimensionPixelSize(resourceId)
            } else {
                (25 * context.resources.displayMetrics.density).toInt()
            }
        }
    }

    companion object Helpers {
        /**
         * 在节点树中查找包含指定坐标的最小（最内层）节点。
         * 深度优先遍历，面积最小的可见节点优先返回。
         */
        fun findNodeAt(node: LayoutNodeInfo, x: Int, y: Int): LayoutNodeInfo? {
            // Rect.contains includes the left and top edges but not the right and bottom; a hidden
            // node removes its whole subtree from hit-testing.
            if (!node.boundsInScreen.contains(x, y) || node.hidden) return null

            var bestNode: LayoutNodeInfo? = null
            var bestArea = Int.MAX_VALUE

            // Every child is searched and the smallest-area match wins; on equal areas the earlier
            // child is kept because the comparison is strict. Example: at (10,10), an overlapping
            // child of 50x100 (5000) loses to one of 40x40 (1600).
            node.children.forEach { child ->
                val found = findNodeAt(child, x, y)
                if (found != null) {
                    val area = found.boundsInScreen.width() * found.boundsInScreen.height()
                    if (area < bestArea) {
                        bestArea = area
                        bestNode = found
                    }
                }
            }

            // Falls back to this node when no child contains the point.
            return bestNode ?: node
        }
    }
}
