package com.garroro.app.ui.component.scrollstep

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PixelFormat
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import app.overlay.OverlayWindows
import app.scrollstep.internal.CaptureResultHandler
import app.scrollstep.internal.CropOverlay
import app.scrollstep.internal.Direction
import app.scrollstep.internal.DragHandleView
import app.scrollstep.internal.FloatingDragEndAction
import app.scrollstep.internal.ReferenceFunction1
import app.scrollstep.internal.ScreenCapture
import app.scrollstep.internal.ScreenshotClickListener
import app.scrollstep.internal.ScreenshotSaveHandler
import app.scrollstep.internal.ScrollMoveHandler
import app.scrollstep.internal.ScrollStepListener
import app.scrollstep.internal.ScrollStepMarkers
import app.scrollstep.internal.DirectionOptionClickListener
import app.scrollstep.internal.ToggleButtonClickListener
import app.scrollstep.internal.ToggleSwitchView

/** A filled rounded rectangle of [color] with corner [radius] px. */
fun roundedBackground(color: Int, radius: Int): GradientDrawable =
    GradientDrawable().apply {
        setColor(color)
        cornerRadius = radius.toFloat()
    }

/**
 * Settings panel of one scroll-step component, docked at the bottom of the screen in its own
 * overlay window: the target picked by dragging the handle onto the screen (TEXT / CONTROL), the
 * template screenshot or imported image (IMAGE), the scroll direction and the folded options.
 */
class StepConfigDialog(@JvmField val context: Context, @JvmField val controller: StepScrollOverlay) {
    @JvmField val density: Float = context.resources.displayMetrics.density
    @JvmField var screenWidth = 0
    @JvmField var screenHeight = 0

    /** Gap kept between the panel's bottom edge and the screen bottom, px. */
    @JvmField val handleHeight: Int = (16 * density).toInt()
    @JvmField var maxPanelHeight = 0
    @JvmField var collapsedHeight = 0
    @JvmField var pickedHeight = 0
    @JvmField var chromeHeight = 0

    /** Cached natural height of the slide-out options, 0 until measured. */
    @JvmField var scrollOffset = 0

    /** Cached height for the expanded options, 0 until computed. */
    @JvmField var dragOffset = 0
    @JvmField var slideAnimator: ValueAnimator? = null
    @JvmField var displayMode = false
    @JvmField var imageMode = false
    @JvmField var advancedPanel: View? = null
    @JvmField var parentView: ViewGroup? = null
    @JvmField var scrollView: ScrollView? = null

    /** Component whose settings are shown; changes are written to it. */
    @JvmField var editComp: StepComponent? = null

    /** Component the open panel was built for; the pick and import act on it. */
    @JvmField var sourceComp: StepComponent? = null

    /** True from the start of a pick drag until it ends. */
    @JvmField var busy = false
    var isDragging = false

    private var root: View? = null
    private var targetLabel: TextView? = null

    init {
        updateScreenSize()
    }

    fun dp(value: Float): Int = ReferenceFunction1(0, this).invoke(value) as Int

    fun updateScreenSize() {
        val metrics = context.resources.displayMetrics
        screenWidth = metrics.widthPixels
        screenHeight = metrics.heightPixels
        maxPanelHeight = (screenHeight * 0.9f).toInt()
    }

    /** Height the panel's content wants at the screen's width, or 0 before it is built. */
    fun measureContentHeight(): Int {
        val content = parentView ?: return 0
        content.measure(
            View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.AT_MOST),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
        )
        return content.measuredHeight
    }

    /** Builds the panel for [comp], replacing any open one, and calls [onShown] once it is added. */
    fun showComponent(comp: StepComponent, onShown: () -> Unit) {
        removeWindow()
        editComp = comp
        sourceComp = comp
        imageMode = comp.kind == ScrollStepKind.IMAGE
        busy = false
        updateScreenSize()
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            background = roundedBackground(Color.WHITE, dp(12f))
            setPadding(dp(14f), dp(12f), dp(14f), dp(12f))
        }
        parentView = content
        content.addView(text("步骤组件 #${comp.id} · ${kindName(comp.kind)}", 16f, Color.BLACK))
        val label = text("", 13f, Color.DKGRAY)
        targetLabel = label
        content.addView(label)
        updateTargetLabel(comp)

        if (imageMode) {
            val row = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
            row.addView(button("截图") { takeScreenshot(comp) })
            row.addView(button("从相册导入") { importImage(comp) })
            content.addView(row)
            // The template, tapped, shows full size.
            comp.image?.let { image ->
                content.addView(ImageView(context).apply {
                    setImageBitmap(image)
                    adjustViewBounds = true
                    maxHeight = dp(96f)
                    setOnClickListener(ScreenshotClickListener(comp, this@StepConfigDialog))
                })
            }
        } else {
            val row = LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
            }
            row.addView(text("按住右侧图标拖到目标上：", 13f, Color.DKGRAY))
            // The first commit's handle: its drag starts the pick (FloatingDragEndAction), moves the
            // marker (ScrollMoveHandler) and drops it (ForwardingFunction2 kind 0's body).
            row.addView(DragHandleView(
                ScrollStepMarkers.getTypeFillColor(comp.kind), ::dp, context,
                { x1, y1, x2, y2 -> FloatingDragEndAction(this).invoke(x1, y1, x2, y2) },
                { x, y -> ScrollMoveHandler(this).invoke(x, y) },
                { x, y ->
                    busy = false
                    controller.onResult(x, y)
                },
                comp.kind, ScrollStepMarkers.getTypeStrokeColor(comp.kind),
            ))
            content.addView(row)
        }

        val cards = LinkedHashMap<Direction, LinearLayout>()
        val directionRow = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
        for (d in Direction.entries) {
            val card = LinearLayout(context).apply {
                tag = d
                setPadding(dp(12f), dp(6f), dp(12f), dp(6f))
                addView(text(if (d == Direction.UP) "向上滚动" else "向下滚动", 13f, Color.BLACK))
            }
            cards[d] = card
            directionRow.addView(card)
        }
        for ((d, card) in cards) {
            card.setOnClickListener(DirectionOptionClickListener(this, d, cards))
            styleDirectionButton(card, d, comp.direction)
        }
        content.addView(directionRow)

        val header = LinearLayout(context).apply { setPadding(dp(8f), dp(6f), dp(8f), dp(6f)) }
        val headerLabel = text("", 13f, Color.BLACK)
        header.addView(headerLabel)
        val options = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
        }
        options.addView(text("找到后高亮显示  ", 13f, Color.DKGRAY))
        val highlight = ScrollStepListener(comp, 1)
        options.addView(ToggleSwitchView(comp.highlighted, ::dp, context) { highlight.invoke(it) })
        advancedPanel = options
        header.setOnClickListener(ToggleButtonClickListener(header, options, headerLabel, comp, this))
        styleTypeOption(header, options, headerLabel, comp, this)
        content.addView(header)
        content.addView(options)
        content.addView(button("完成") { resetAndDismiss() })

        val params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT,
            OverlayWindows.getOverlayWindowType(),
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT,
        ).apply {
            gravity = Gravity.BOTTOM
            y = handleHeight
        }
        try {
            controller.windowManager().addView(content, params)
            root = content
            activeCount++
            onShown()
        } catch (e: RuntimeException) {
            android.util.Log.e("StepScroll-FC", "config panel: ${e.message}")
        }
    }

    fun updateTargetLabel(comp: StepComponent) {
        val label = targetLabel ?: return
        label.text = when {
            comp.kind == ScrollStepKind.IMAGE -> if (comp.image != null) "模板图：已设置" else "模板图：未设置"
            comp.label != null -> "目标：${comp.label}"
            comp.pickPoint.x != 0f || comp.pickPoint.y != 0f -> "目标：(${comp.pickPoint.x.toInt()}, ${comp.pickPoint.y.toInt()})"
            else -> "目标：未选择"
        }
    }

    /** Hides the panel while the screen under it is in use; [showComponent] brings it back. */
    fun hideFloatingView() {
        root?.visibility = View.INVISIBLE
    }

    /** Lets the screen show through the overlay during a pick drag. */
    fun fadeOutOverlay() {
        controller.fadeComponents()
    }

    /** The chosen direction's card is filled blue, the other grey. */
    fun styleDirectionButton(card: LinearLayout, cardDirection: Direction, selected: Direction) {
        card.background = roundedBackground(if (cardDirection == selected) Color.parseColor("#BBDEFB") else Color.parseColor("#F0F0F0"), dp(8f))
    }

    /** Removes the panel and forgets the component it showed. */
    fun resetAndDismiss() {
        slideAnimator?.cancel()
        slideAnimator = null
        removeWindow()
        editComp = null
        sourceComp = null
        busy = false
    }

    private fun removeWindow() {
        val view = root ?: return
        root = null
        parentView = null
        targetLabel = null
        advancedPanel = null
        activeCount = (activeCount - 1).coerceAtLeast(0)
        try {
            if (view.parent != null) controller.windowManager().removeView(view)
        } catch (_: RuntimeException) {
        }
    }

    private fun takeScreenshot(comp: StepComponent) {
        controller.pendingPickIdCopy = comp.id
        hideFloatingView()
        controller.setAllHidden(true)
        // The screenshot opens the cropper; the crop confirmed there, with its note, becomes the
        // component's template (ScreenshotSaveHandler). Closing it shows the overlay again.
        val helper = controller.screenshotHelper
            ?: CropOverlay(controller.service, controller.windowManager(), screenWidth, screenHeight).also { controller.screenshotHelper = it }
        helper.pendingIndex = comp.id
        helper.stateHolder = ScreenshotSaveHandler(controller)
        helper.onFailure = {
            controller.resumeHost()
            root?.visibility = View.VISIBLE
        }
        // Screen capture is allowed first (the trampoline asks the user once), then the screenshot is taken.
        val handler = CaptureResultHandler(helper, context)
        ScreenCapture.requestCapturePermission({ allowed, error -> handler.invoke(allowed, error) }, context)
    }

    private fun importImage(comp: StepComponent) {
        val intent = Intent(context, StepImportImageActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.putExtra("comp_id", comp.id)
        context.startActivity(intent)
        resetAndDismiss()
    }

    private fun text(value: String, sizeSp: Float, color: Int) = TextView(context).apply {
        text = value
        textSize = sizeSp
        setTextColor(color)
    }

    private fun button(label: String, onClick: () -> Unit) = text(label, 14f, Color.parseColor("#1565C0")).apply {
        setPadding(dp(10f), dp(8f), dp(10f), dp(8f))
        setOnClickListener { onClick() }
    }

    companion object {
        /** Number of panels on screen. */
        @JvmField
        var activeCount = 0

        @JvmStatic
        fun isApi34OrLater(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE

        /** Folds or unfolds [container] after [component]'s expanded flag and restyles its [header]. */
        @JvmStatic
        fun styleTypeOption(header: View, container: LinearLayout, label: TextView, component: StepComponent, dialog: StepConfigDialog) {
            container.visibility = if (component.expanded) View.VISIBLE else View.GONE
            label.text = if (component.expanded) "收起选项 ▲" else "更多选项 ▼"
            header.background = roundedBackground(
                if (component.expanded) Color.parseColor("#E3F2FD") else Color.parseColor("#F5F5F5"), dialog.dp(8f),
            )
        }

        private fun kindName(kind: ScrollStepKind) = when (kind) {
            ScrollStepKind.TEXT -> "文字"
            ScrollStepKind.CONTROL -> "控件"
            ScrollStepKind.IMAGE -> "图片"
        }
    }
}
