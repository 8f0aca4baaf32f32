/*
 * Shows a floating scan-graph panel while a scan runs, as a foreground service. onCreate posts the
 * ongoing notification and starts two main-thread collectors: one for the store's graph snapshots
 * and one for app visibility. onStartCommand builds the overlay window once, and only when overlay
 * permission is granted. Until then the collectors' null-safe view calls do nothing and only the
 * auto-hide timer logic runs. A finished snapshot schedules stopSelf after 8s, and a later
 * unfinished one cancels it. onDestroy cancels the timer and the collectors before removing the
 * window.
 */
package com.garroro.app.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.PixelFormat
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.app.NotificationCompat
import com.garroro.app.data.explore.ExplorerReasonFormatter
import com.garroro.app.data.explore.ExplorerScanGraphStore
import com.garroro.app.ui.MainActivity
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import scan.stopReasonLabel
import app.overlay.AppVisibility

/**
 * 扫描认知图谱悬浮面板：认知图谱 + 频控进度 + 已识别能力。
 *
 * 扫描进入终态后延迟 8s 自动退出。
 */
class ScanGraphOverlayService : ScanGraphOverlayServiceBase() {

    /**
     * Started-only service; binding is refused.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    /**
     * The graph collector in onCreate reads this directly, so it must be set before that collector
     * runs.
     */
    @Inject
    lateinit var store: ExplorerScanGraphStore
    private var windowManager: WindowManager? = null
    private var overlayLayout: LinearLayout? = null
    /**
     * Null until onStartCommand builds the window, and again after a failed add or onDestroy.
     */
    internal val overlayView: LinearLayout? get() = overlayLayout
    private var graphView: GraphPreviewView? = null
    private var titleView: TextView? = null
    private var bodyView: TextView? = null
    /**
     * Main dispatcher so both collectors may touch views; SupervisorJob keeps one collector's
     * failure from cancelling the other.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val handler = Handler(Looper.getMainLooper())
    private val hideRunnable = Runnable { stopSelf() }
    /**
     * Keeps the 8s countdown running from the first finished snapshot instead of posting another
     * copy of hideRunnable for every later finished emission.
     */
    private var hidePending = false

    override fun onCreate() {
        super.onCreate()
        // Registering a channel that already exists does not create a duplicate, so repeating this
        // on every onCreate is harmless.
        val channel = NotificationChannel("scan_graph_channel", "扫描认知图谱", NotificationManager.IMPORTANCE_LOW).apply {
            description = "扫描期间显示界面认知图谱悬浮窗"
        }
        getSystemService(NotificationManager::class.java)!!.createNotificationChannel(channel)
        val pending = PendingIntent.getActivity(
            this, 0, Intent(this, MainActivity::class.java).apply { flags = Intent.FLAG_ACTIVITY_SINGLE_TOP },
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val n = NotificationCompat.Builder(this, "scan_graph_channel")
            .setContentTitle("智流")
            .setContentText("扫描认知图谱运行中")
            .setSmallIcon(android.R.drawable.ic_menu_search)
            .setContentIntent(pending)
            .setOngoing(true)
            .build()
        // Id 1008 differs from the share service's 1100, so both notifications can be shown at
        // once.
        startForeground(1008, n)
        // Collect the graph snapshot. When the scan finishes, schedule an auto-hide.
        scope.launch {
            // A StateFlow delivers its current value immediately, so this first runs before any
            // views exist; only the hide logic acts then.
            store.stateFlow.collect { graph ->
                // Animation highlight follows app visibility.
                graphView?.let { gv ->
                    val fg = AppVisibility.foreground
                    // Re-checks visibility on every snapshot as well, so the highlight flag is
                    // corrected even if the visibility collector has not yet run.
                    if (gv.animateHighlight != fg) {
                        gv.animateHighlight = fg
                        // Going to the background clears the cached highlight and redraws, so no
                        // stale highlight stays frozen on screen.
                        if (!fg) { gv.lastHighlightedText = null; gv.invalidate() }
                    }
                }
                graphView?.setState(graph)
                // Falls back from a non-blank label to the package, then to "扫描中"; for example, a
                // null label with an empty package gives "认知图谱 · 扫描中".
                titleView?.text = "认知图谱 · " + (graph.appLabel?.takeIf { it.isNotBlank() }
                    ?: graph.appPackage.orEmpty()).ifBlank { "扫描中" }
                bodyView?.text = buildStatusText(graph)
                if (graph.finished) {
                    if (!hidePending) {
                        hidePending = true
                        handler.postDelayed(hideRunnable, 8_000L)
                    }
                } else {
                    // An unfinished snapshot, such as from a new scan, cancels any pending hide
                    // and re-arms the flag.
                    hidePending = false
                    handler.removeCallbacks(hideRunnable)
                }
            }
        }
        // Collect the app visibility state; the highlight animation stops while in background.
        scope.launch {
            // Drives the same highlight logic from visibility changes alone, so animation stops
            // even when no graph updates arrive.
            AppVisibility.foregroundStateFlow.collect { fg ->
                graphView?.let { gv ->
                    if (gv.animateHighlight != fg) {
                        gv.animateHighlight = fg
                        if (!fg) { gv.lastHighlightedText = null; gv.invalidate() }
                    }
                }
            }
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Without permission the addView below would fail, so the service stops at once;
        // NOT_STICKY stops it from being recreated.
        if (!Settings.canDrawOverlays(this)) {
            Log.i("ScanGraphOverlay", "overlay permission missing, scan graph panel skipped")
            stopSelf()
            return START_NOT_STICKY
        }
        // onStartCommand can run many times; the window is built only on the first call that finds
        // none.
        if (overlayLayout == null) {
            val wm = getSystemService(WINDOW_SERVICE) as WindowManager
            windowManager = wm
            val metrics = resources.displayMetrics
            val density = metrics.density
            // Width is min(screen − 32dp, 360dp); for example, density 2 and 600px wide gives
            // min(536, 720) = 536px.
            val widthPx = min(metrics.widthPixels - (32 * density).toInt(), (360 * density).toInt())
            val heightPx = (320 * density).toInt()
            // NOT_FOCUSABLE leaves key input with the app underneath; NOT_TOUCH_MODAL lets touches
            // outside the panel pass through.
            val params = WindowManager.LayoutParams(
                widthPx, heightPx,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                PixelFormat.TRANSLUCENT
            ).apply {
                // TOP|START makes x and y offsets from the top-left corner, which is what the drag
                // listener changes.
                gravity = Gravity.TOP or Gravity.START
                x = (16 * density).toInt()
                y = (96 * density).toInt()
            }
            val root = LinearLayout(this).apply {
                orientation = LinearLayout.VERTICAL
                background = GradientDrawable().apply {
                    setColor(0xF21E1F22.toInt())
                    cornerRadius = 14 * density
                    setStroke((1 * density).toInt(), 0x40FFFFFF.toInt())
                }
                // Clips the children to the rounded background so corners are not overdrawn.
                clipToOutline = true
            }
            // 标题栏: 标题 + 关闭按钮, 兼作拖动把手
            val header = LinearLayout(this).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                val pad = (12 * density).toInt()
                setPadding(pad, (8 * density).toInt(), (8 * density).toInt(), (4 * density).toInt())
            }
            titleView = TextView(this).apply {
                text = "认知图谱 · 扫描中"
                setTextColor(0xFFFFFFFF.toInt())
                textSize = 13f
                setTypeface(typeface, android.graphics.Typeface.BOLD)
                maxLines = 1
                ellipsize = TextUtils.TruncateAt.END
            }
            // Zero width with weight 1 gives the title the remaining space and ellipsizes it,
            // keeping the close button visible.
            header.addView(titleView, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
            val closeButton = TextView(this).apply {
                text = "✕"
                setTextColor(0xCCFFFFFF.toInt())
                textSize = 14f
                setPadding((10 * density).toInt(), (4 * density).toInt(), (8 * density).toInt(), (4 * density).toInt())
                // Stopping the service lets onDestroy remove the window.
                setOnClickListener { stopSelf() }
            }
            header.addView(closeButton, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT))
            root.addView(header, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
            graphView = GraphPreviewView(this)
            // Zero height with weight 1 lets the graph fill whatever the fixed 320dp window leaves
            // after the header and body.
            root.addView(graphView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
            bodyView = TextView(this).apply {
                setTextColor(0xFFCBD3DC.toInt())
                textSize = 10f
                maxLines = 3
                val pad = (12 * density).toInt()
                setPadding(pad, (2 * density).toInt(), pad, (10 * density).toInt())
                text = "等待首个界面…"
            }
            root.addView(bodyView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
            // 拖动: header 作为拖动把手.
            val downRawX = Ref.FloatRef()
            val downRawY = Ref.FloatRef()
            val downX = Ref.IntRef()
            val downY = Ref.IntRef()
            header.setOnTouchListener(ScanOverlayDragListener(downRawX, downRawY, downX, params, downY, wm, this))
            overlayLayout = root
            // Seeds the new views from the current snapshot, since earlier emissions found the
            // views still null.
            graphView?.setState(store.stateFlow.value)
            bodyView?.text = buildStatusText(store.stateFlow.value)
            try {
                wm.addView(root, params)
            } catch (error: Throwable) {
                Log.w("ScanGraphOverlay", "overlay add failed: ${error.javaClass.simpleName}")
                // Cleared so onDestroy does not try to remove a view that was never attached.
                overlayLayout = null
                stopSelf()
            }
        }
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        // The timer and collectors are stopped before the view is removed, so no callback touches
        // a detached window.
        handler.removeCallbacks(hideRunnable)
        scope.cancel()
        overlayLayout?.let { view ->
            try { windowManager?.removeViewImmediate(view) } catch (error: Throwable) {
                Log.w("ScanGraphOverlay", "overlay remove failed: ${error.javaClass.simpleName}")
            }
        }
        overlayLayout = null
        graphView = null
        super.onDestroy()
    }

    companion object {
        /**
         * Builds the panel's status text from a snapshot alone, with one case each for active,
         * finished and waiting.
         */
        fun buildStatusText(graph: ExplorerScanGraphStore.Graph): String {
            // Joins at most the first three nodes; for example, [a, b, c, d] gives "a · b · c",
            // and an empty list gives the placeholder.
            val scene = graph.nodes.takeIf { it.isNotEmpty() }?.let { nodes ->
                nodes.take(3).joinToString(" · ")
            } ?: "能力识别中…"
            val budgetParts = buildString {
                // AI 调用次数; 有未解读时附带主要原因.
                append("AI 判断 ").append(graph.llmCalls).append(" 次")
                if (graph.llmDegraded > 0) {
                    append("（").append(graph.llmDegraded).append(" 次未解读")
                    // Lists up to two top reasons; if the formatter returns null, only the count
                    // appears.
                    ExplorerReasonFormatter.formatTopReasons(2, graph.llmDegradedReasons)
                        ?.let { append("：").append(it) }
                    append("）")
                }
                // Shown when either value is nonzero, so a zero limit with 5 calls reads "今日 5/0".
                if (graph.driverDailyLimit > 0 || graph.driverCallsToday > 0) {
                    append(" · 今日 ").append(graph.driverCallsToday).append("/").append(graph.driverDailyLimit)
                }
                if (graph.blockedRisk > 0) {
                    append(" · 安全跳过 ").append(graph.blockedRisk)
                }
                if (graph.active && graph.thinking) append(" · 思考中…")
            }
            // Int.MAX_VALUE marks an uncapped scan; otherwise, for example, steps 7 and maxSteps
            // 50 give "第 7/50 步".
            val stepLine = if (graph.maxSteps >= Int.MAX_VALUE) "第 " + graph.steps + " 步（无硬上限）" else "第 " + graph.steps + "/" + graph.maxSteps + " 步"
            // Active is checked first, so a snapshot flagged both active and finished shows the
            // running text.
            val phaseLabel = when {
                graph.active -> "$stepLine · $budgetParts\n$scene"
                graph.finished -> {
                    val edges = graph.edges.size
                    val pending = graph.countPendingNodes()
                    buildString {
                        append("扫描结束 · ")
                        // The summary reports the edge count as the number of screens and the node
                        // count as the number of capabilities.
                        append("${edges} 个界面 · 边界 $pending 个 · ")
                        append("${graph.nodes.size} 类能力")
                        stopReasonLabel(graph.stopReason)?.let { reason -> append(" · $reason") }
                        append("\n$scene")
                    }
                }
                else -> "等待首个界面…"
            }
            return phaseLabel
        }
    }
}
