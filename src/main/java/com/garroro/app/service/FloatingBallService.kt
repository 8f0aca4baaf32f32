package com.garroro.app.service

import android.animation.ValueAnimator
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.graphics.Canvas
import android.graphics.PixelFormat
import android.graphics.Rect
import android.os.IBinder
import android.provider.Settings
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewConfiguration
import android.view.WindowManager
import androidx.core.app.NotificationCompat
import app.di.AppComponent
import app.di.InjectedApplication
import app.httpproxy.ScriptRuntimeFacade
import app.overlay.DotRenderer
import app.overlay.OverlayWindows
import app.runcontrol.RunDirector
import app.runcontrol.RunHandle
import app.scrollstep.internal.ScreenCapture
import app.scrollstep.internal.ScrollStepNodeFinder
import com.garroro.app.ui.component.scrollstep.ProjectionGate
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import app.sequence.ClickerSettingsStore
import app.sequence.NoteSequenceExporter
import app.sequence.StepTemplateStore
import com.garroro.app.data.explore.ExplorerVerifyController
import com.garroro.app.service.toolbar.ExploreController
import com.garroro.app.service.toolbar.LaunchTargetStore
import com.garroro.app.service.toolbar.PluginSlotStore
import com.garroro.app.ui.MainActivity
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import org.json.JSONObject
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import com.garroro.app.domain.model.UserAction
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref.BooleanRef
import kotlin.jvm.internal.Ref.FloatRef
import kotlin.jvm.internal.Ref.IntRef
import kotlin.jvm.internal.Ref.LongRef

/**
 * 悬浮球前台服务：常驻通知，并在有悬浮窗权限时经 WindowManager 显示浮球。
 * [instance] 在服务创建完成后发布，销毁时清空。
 */
class FloatingBallService : Service() {

    @JvmField
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /** 悬浮球服务的协程上下文；服务销毁时其中的任务一并取消。 */
    val dispatcher: CoroutineContext
        get() = scope.coroutineContext

    internal var ballView: View? = null

    /** True while user actions are being recorded (the ball shows the red recording dot). */
    @Volatile
    var isRecording = false

    /** While true, stopping the recording leaves the published [recordResults] value as it is. */
    @Volatile
    var stopPending = false

    /** The recording dot's fade loop; cancelled before a new one starts. */
    var pulseAnimator: ValueAnimator? = null

    val windowManager: WindowManager?
        get() = OverlayWindows.getWindowManager(this)

    lateinit var runtimeFacade: ScriptRuntimeFacade
    lateinit var launchTargetStore: LaunchTargetStore
    lateinit var verifyController: ExplorerVerifyController
    lateinit var runDirector: RunDirector
    lateinit var clickerSettingsStore: ClickerSettingsStore

    /** The clicker's saved step templates (at most 20). */
    lateinit var stepTemplateStore: StepTemplateStore

    fun stepTemplateStore(): StepTemplateStore = stepTemplateStore

    /** Deploys verified explore sequences as the launch target and exports recordings as notes. */
    lateinit var sequenceDeployService: NoteSequenceExporter

    val scriptRuntime: ScriptRuntimeFacade get() = runtimeFacade
    val scriptEngine: ScriptRuntimeFacade get() = runtimeFacade
    val toolbarLaunchTargetStore: LaunchTargetStore get() = launchTargetStore
    val clickerPlaybackSettingsStore: ClickerSettingsStore get() = clickerSettingsStore

    /** 全局运行槽：工具条的运行在此登记。 */
    val taskManager: RunDirector get() = runDirector

    /** 工具条运行控制器（运行状态机 + 停止分叉）；服务创建后可用，销毁时清空。 */
    internal var toolbarController: ExploreController? = null
        private set

    internal val exploreController: ExploreController? get() = toolbarController

    /** The toolbar's plugin slots. */
    val toolbarPluginSlotRegistry: PluginSlotStore
        get() = ((application as InjectedApplication).generatedComponent() as AppComponent).toolbarState.get()

    /** The toolbar mode's run-control window; created with the service. */
    var panelController: FloatingPanelController? = null
        private set

    val scriptContext = ScriptContext()

    /** 本服务登记过、尚未结束的运行，按 runId。 */
    private val runHandles = ConcurrentHashMap<Long, RunHandle>()

    /** 工具条当前运行；赋值时一并登记，供 [findRunHandle] 查找。 */
    var activeRun: RunHandle? = null
        set(value) {
            field = value
            if (value != null) runHandles[value.runId] = value
        }

    /** Held while a LormeRex step or script runs, so two never drive the screen at once. */
    val lormeRexExecutionMutex = Mutex()

    /** The same lock under the name the keep-alive and verify steps use. */
    val lormeRexExecuteMutex: Mutex
        get() = lormeRexExecutionMutex

    /** True while recording is switched on. */
    val _isRecording: Boolean
        get() = FloatingBallState.enabledStateFlow.value

    /** Until this time (and 3 s after) the engine is left to the user's own action: no keep-alive ping. */
    @Volatile
    var userActionPriorityUntilMs = 0L

    /** When the last keep-alive ping succeeded. */
    @Volatile
    var lastLormeRexKeepAliveAtMs = 0L

    /** Held while a playback action runs, so recorded actions never overlap. */
    val playbackMutex = Mutex()

    /** Set once the script engine ran its warm-up script. */
    @Volatile
    var isLormeRexWarmedUp = false

    /** The engine that runs LormeRex steps and scripts. */
    fun lormeRexRuntime(): ScriptRuntimeFacade = runtimeFacade

    /** Plays one recorded action back; false when it could not be performed. */
    suspend fun runPlaybackAction(action: UserAction): Boolean = executePlaybackActionWithIntentSemanticsLocked(this, action)

    /**
     * Plays an auto-scroll step (a slider swipe) as one swipe from its start to its end point,
     * lasting the spec's duration (350 ms when it names none).
     */
    suspend fun executeAutoScrollViaRhinoSwipe(action: UserAction): Boolean {
        val a11y = org.lormerex.lormerex.core.accessibility.AccessibilityService.getInstance() ?: return false
        val durationMs = runCatching { JSONObject(action.autoScrollSpecJson ?: "{}").optLong("duration", 350L) }.getOrDefault(350L)
        return dispatchStroke(a11y, action.coordinateX, action.coordinateY, action.endCoordinateX, action.endCoordinateY, durationMs.coerceAtLeast(1L))
    }

    /**
     * Plays a scroll-to-text step: looks for [targetText] (or the spec's targetText) among the
     * visible nodes of the other apps' windows, swiping in the spec's dir between looks, at most
     * maxScrolls times (-1: until found or stopped); taps it when clickAfterFound, then scrolls on
     * as the spec's scrollAfter asks. False, with a toast, when the text is blank or was not found.
     */
    suspend fun executeScrollToTextViaLormeRex(targetText: String?, specJson: String?): Boolean {
        val spec = runCatching { JSONObject(specJson ?: "{}") }.getOrDefault(JSONObject())
        val text = spec.optString("targetText").ifBlank { targetText.orEmpty() }.trim()
        if (text.isEmpty()) {
            withContext(Dispatchers.Main, ScrollToTextEmptyToast(this, null) as suspend CoroutineScope.() -> Unit)
            return false
        }
        val a11y = org.lormerex.lormerex.core.accessibility.AccessibilityService.getInstance() ?: return false
        val maxScrolls = spec.optInt("maxScrolls", 10)
        val metrics = resources.displayMetrics
        val cx = metrics.widthPixels / 2f
        // "down" brings the content below into view: the finger moves up.
        val (fromY, toY) = when (spec.optString("dir", "down")) {
            "up" -> metrics.heightPixels * 0.3f to metrics.heightPixels * 0.7f
            else -> metrics.heightPixels * 0.7f to metrics.heightPixels * 0.3f
        }
        var scrolls = 0
        while (true) {
            val bounds = Rect()
            var found = false
            ScrollStepNodeFinder.forEachNodeInWindows { node ->
                if (!found && (node.text?.toString()?.trim() == text || node.contentDescription?.toString()?.trim() == text)) {
                    node.getBoundsInScreen(bounds)
                    found = true
                }
            }
            if (found) {
                if (spec.optBoolean("clickAfterFound", false) && !dispatchStroke(a11y, bounds.exactCenterX(), bounds.exactCenterY(), null, null, 60L)) return false
                return runScrollAfterIfNeeded(specJson, metrics.widthPixels, metrics.heightPixels)
            }
            if (maxScrolls != -1 && scrolls >= maxScrolls) break
            scrolls++
            if (!dispatchStroke(a11y, cx, fromY, cx, toY, spec.optLong("duration", 350L).coerceAtLeast(1L))) break
            delay(spec.optLong("swipeWaitMs", 300L))
        }
        withContext(Dispatchers.Main, ScrollTextNotFoundToastCoroutine(this, null) as suspend CoroutineScope.() -> Unit)
        return false
    }

    /**
     * Plays a scroll-to-control step: the spec's resolveJs (the locator script the step recorded)
     * runs on the script engine, which answers the control's centre once it shows on screen (a
     * node scrolled out of view has empty bounds); between looks it swipes in
     * the spec's dir, at most maxScrolls times (-1: until found or stopped). Taps the control when
     * clickAfterFound, then scrolls on as the spec's scrollAfter asks. False, with a toast, when
     * the expression is blank or the control was not found.
     */
    suspend fun executeScrollToControlViaLormeRex(specJson: String?): Boolean {
        val spec = runCatching { JSONObject(specJson ?: "{}") }.getOrDefault(JSONObject())
        val expr = spec.optString("resolveJs").trim().removeSuffix(";")
        if (expr.isEmpty()) {
            withContext(Dispatchers.Main, ScrollToControlEmptyExprToast(this, null) as suspend CoroutineScope.() -> Unit)
            return false
        }
        val a11y = org.lormerex.lormerex.core.accessibility.AccessibilityService.getInstance() ?: return false
        val script = "(function(){var n=($expr);if(!n)return '';var b=n.bounds();if(b.isEmpty())return '';return b.centerX()+','+b.centerY();})()"
        val maxScrolls = spec.optInt("maxScrolls", 10)
        var scrolls = 0
        while (true) {
            val centre = runtimeFacade.runOnMainProcess(script).getOrNull()
                ?.split(',')?.takeIf { it.size == 2 }?.mapNotNull { it.trim().toFloatOrNull() }?.takeIf { it.size == 2 }
            if (centre != null) {
                if (spec.optBoolean("clickAfterFound", false) && !dispatchStroke(a11y, centre[0], centre[1], null, null, 60L)) return false
                return runScrollAfterIfNeeded(specJson, resources.displayMetrics.widthPixels, resources.displayMetrics.heightPixels)
            }
            if (maxScrolls != -1 && scrolls >= maxScrolls) break
            scrolls++
            if (!searchSwipe(a11y, spec)) break
            delay(spec.optLong("swipeWaitMs", 300L))
        }
        withContext(Dispatchers.Main, ScrollToControlNotFoundToast(this, null) as suspend CoroutineScope.() -> Unit)
        return false
    }

    /**
     * Plays a scroll-to-image step: looks for the spec's templatePath image on screenshots of the
     * screen (similarity at least threshold, 0.9 unless given), swiping in dir between looks as the
     * text step does; taps its centre when clickAfterFound. False, with a toast, when the template
     * file is missing or screen capture is not allowed; false when it never showed.
     */
    suspend fun executeScrollToImageViaLormeRex(specJson: String?): Boolean {
        val spec = runCatching { JSONObject(specJson ?: "{}") }.getOrDefault(JSONObject())
        val templateFile = spec.optString("templatePath").takeIf { it.isNotBlank() }?.let { java.io.File(it) }
        val template = templateFile?.takeIf { it.isFile && it.length() > 0L }
            ?.let { android.graphics.BitmapFactory.decodeFile(it.path) }
        if (template == null) {
            withContext(Dispatchers.Main, ScrollToImageTemplateMissingToast(this, null) as suspend CoroutineScope.() -> Unit)
            return false
        }
        if (!ensureHostScreenCaptureReady()) {
            withContext(Dispatchers.Main, ScrollToImageNoCapturePermissionToast(this, null) as suspend CoroutineScope.() -> Unit)
            return false
        }
        val a11y = org.lormerex.lormerex.core.accessibility.AccessibilityService.getInstance() ?: return false
        val threshold = spec.optDouble("threshold", 0.9)
        val maxScrolls = spec.optInt("maxScrolls", 10)
        var scrolls = 0
        while (true) {
            val frame = captureHostScreen()
            val match = frame?.let { org.lormerex.lormerex.core.image.TemplateMatching.findTemplate(it, template, threshold) }
            if (match != null) {
                val cx = match.x + template.width / 2f
                val cy = match.y + template.height / 2f
                if (spec.optBoolean("clickAfterFound", false) && !dispatchStroke(a11y, cx, cy, null, null, 60L)) return false
                return runScrollAfterIfNeeded(specJson, resources.displayMetrics.widthPixels, resources.displayMetrics.heightPixels)
            }
            if (maxScrolls != -1 && scrolls >= maxScrolls) break
            scrolls++
            if (!searchSwipe(a11y, spec)) break
            delay(spec.optLong("swipeWaitMs", 200L))
        }
        return false
    }

    /**
     * After a step found its target: one swipe of scrollAfterDist px in scrollAfterDir ("up" /
     * "down", as the search's dir), from the middle of a [width]×[height] screen. True when
     * nothing was asked or the swipe completed.
     */
    suspend fun runScrollAfterIfNeeded(specJson: String?, width: Int, height: Int): Boolean {
        val spec = runCatching { JSONObject(specJson ?: "{}") }.getOrDefault(JSONObject())
        val dist = spec.optInt("scrollAfterDist", 0)
        val dir = spec.optString("scrollAfterDir", "none")
        if (dist <= 0 || (dir != "up" && dir != "down")) return true
        val a11y = org.lormerex.lormerex.core.accessibility.AccessibilityService.getInstance() ?: return false
        val cx = width / 2f
        val half = dist.coerceAtMost((height * 0.8f).toInt()) / 2f
        val (fromY, toY) = if (dir == "up") height / 2f - half to height / 2f + half else height / 2f + half to height / 2f - half
        return dispatchStroke(a11y, cx, fromY, cx, toY, spec.optLong("duration", 350L).coerceAtLeast(1L))
    }

    /**
     * True when screenshots can be taken: through the accessibility service (Android 11 and
     * later), or else through the screen-capture grant, asked of the user when not held yet.
     */
    suspend fun ensureHostScreenCaptureReady(): Boolean {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R &&
            org.lormerex.lormerex.core.accessibility.AccessibilityService.getInstance() != null
        ) return true
        if (ProjectionGate.isProjectionAllowed()) return true
        return suspendCancellableCoroutine { cont ->
            ScreenCapture.requestCapturePermission({ ok, _ -> if (cont.isActive) cont.resume(ok) }, this)
        }
    }

    /** One screenshot of the screen, or null when none could be taken. */
    private suspend fun captureHostScreen(): android.graphics.Bitmap? = suspendCancellableCoroutine { cont ->
        ScreenCapture.captureScreenshot({ bitmap, _ -> if (cont.isActive) cont.resume(bitmap) }, this)
    }

    /** One search swipe in the spec's dir ("down" brings the content below into view: the finger moves up). */
    private suspend fun searchSwipe(a11y: org.lormerex.lormerex.core.accessibility.AccessibilityService, spec: JSONObject): Boolean {
        val metrics = resources.displayMetrics
        val cx = metrics.widthPixels / 2f
        val (fromY, toY) = when (spec.optString("dir", "down")) {
            "up" -> metrics.heightPixels * 0.3f to metrics.heightPixels * 0.7f
            else -> metrics.heightPixels * 0.7f to metrics.heightPixels * 0.3f
        }
        return dispatchStroke(a11y, cx, fromY, cx, toY, spec.optLong("duration", 350L).coerceAtLeast(1L))
    }

    /** The ball's window, while it is shown. */
    val floatingBallContainer: View?
        get() = ballView

    internal var ballParams: WindowManager.LayoutParams? = null

    /** The ball's window position. */
    val ballX: Int
        get() = ballParams?.x ?: 0
    val ballY: Int
        get() = ballParams?.y ?: 0

    /** Moves the ball's window to ([x], [y]). */
    fun updateBallPosition(x: Int, y: Int) {
        val view = ballView ?: return
        val params = ballParams ?: return
        params.x = x
        params.y = y
        try {
            OverlayWindows.getWindowManager(this).updateViewLayout(view, params)
        } catch (e: RuntimeException) {
            Log.w(TAG, "浮球移动失败: ${e.message}")
        }
    }

    /** Moves the ball's window to ([x], [y]) while it is dragged. */
    fun moveBallTo(x: Int, y: Int) = updateBallPosition(x, y)

    /** How the floating widget shows: the ball alone, or the toolbar opened from it. */
    enum class DisplayMode { BALL, TOOLBAR }

    var displayMode = DisplayMode.BALL
        private set

    /** True when the toolbar was opened by a tap on the ball. */
    var openedByTap = false

    /** The ball's look while a finger is on it and after it is lifted. */
    class BallState(val scale: Float)

    class BallStates {
        val pressed = BallState(0.9f)
        val released = BallState(1f)
    }

    val ballStates = BallStates()

    private var snapAnimator: ValueAnimator? = null

    fun applyBallState(state: BallState) {
        val view = ballView ?: return
        view.scaleX = state.scale
        view.scaleY = state.scale
    }

    /** After a drag the ball slides to the nearer side of the screen, keeping its height. */
    fun onBallDragEnd() {
        val view = ballView ?: return
        val screenWidth = resources.displayMetrics.widthPixels
        val target = if (ballX + view.width / 2 < screenWidth / 2) 0 else screenWidth - view.width
        snapAnimator?.cancel()
        snapAnimator = ValueAnimator.ofInt(ballX, target).apply {
            duration = 250
            addUpdateListener(FloatingBallAnimationListener(this@FloatingBallService))
            start()
        }
    }

    fun switchDisplayMode(mode: DisplayMode, reason: String) {
        if (displayMode == mode) return
        Log.d(TAG, "display mode $displayMode -> $mode ($reason)")
        displayMode = mode
        if (mode == DisplayMode.BALL) openedByTap = false
        if (mode == DisplayMode.TOOLBAR) panelController?.showRunControl() else panelController?.hideRunControl()
    }

    // How steps are verified in playback (the toolbar's verify-mode choice, stored as "step_verify_mode").
    @JvmField
    var stepVerifyMode = StepVerifyMode.AUTO

    // The recording in progress on the ball, if any.
    @JvmField
    var recorderSession: RecorderSession? = null

    // Folds the toolbar back into the ball.
    fun collapse() = switchDisplayMode(DisplayMode.BALL, "collapse")

    /** 悬浮组件（浮球与附属浮层）是否应当显示。 */
    @Volatile
    var widgetsShown = true

    /** 未结束的运行句柄；已结束或非本服务登记的 id 得到 null。 */
    fun findRunHandle(runId: Long): RunHandle? {
        runHandles.values.removeAll { it.status != null }
        return runHandles[runId]
    }

    /** Redraws the ball, e.g. after the recorded step count changed; a ball a recording's stop hid shows again as [widgetsShown] says. */
    fun refreshBall() {
        ballView?.invalidate() ?: refreshWidgets()
    }

    /** 按 [widgetsShown] 显示或收起浮球。 */
    fun refreshWidgets() {
        if (widgetsShown) showBall() else hideBall()
    }

    /** 探索序列的运行入口：停止即中止当前的验证运行。 */
    inner class ScriptContext {
        fun stopExploreSequence() {
            verifyController.requestStop()
        }
    }

    // Brings the app to the front from a floating entry (the toolbar's menu passes "toolbar").
    fun openFromEntry(entry: String) {
        startActivity(
            Intent(this, MainActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra("entry", entry),
        )
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        val channel = NotificationChannel(
            CHANNEL_ID,
            "悬浮球",
            NotificationManager.IMPORTANCE_LOW,
        ).apply { setShowBadge(false) }
        getSystemService(NotificationManager::class.java)?.createNotificationChannel(channel)
        val component = (application as InjectedApplication).generatedComponent() as AppComponent
        runtimeFacade = component.scriptFacade.get()
        launchTargetStore = component.workspaceCache.get()
        verifyController = component.verifyController.get()
        runDirector = component.skillSyncer.get()
        clickerSettingsStore = component.floatingWindowController.get()
        stepTemplateStore = component.floatingWindowService.get()
        sequenceDeployService = component.overlayFactory.get()
        toolbarController = ExploreController(scope, FloatingBallController(this))
        panelController = FloatingPanelController(PanelStateHolder(this))
        scope.launch { ToolbarSlotCollectorAction(this@FloatingBallService).run() }
        // Recording state is followed from the first start of a recording on; until then the
        // ball stays as shown above.
        scope.launch {
            FloatingBallState.enabledStateFlow.first { it }
            RealTimeRecordingObserver(this@FloatingBallService).observe()
        }
        // Each start of a precision recording warms the engine up and keeps it alive while the
        // recording lasts.
        scope.launch {
            FloatingBallState.enabledStateFlow.collect { on ->
                if (on && FloatingBallState.precisionStateFlow.value == RecordMode.PRECISION) {
                    launch {
                        LormeRexWarmupLoop(this@FloatingBallService).run()
                        LormeRexKeepAliveLoop(this@FloatingBallService).run(this)
                    }
                }
            }
        }
        scope.launch { RealTimeListObserver(this@FloatingBallService).observe() }
        // The overlay is attached before the instance is published, so hasPermission() already
        // answers true while a caller is still waiting for instance.
        showBall()
        instance = this
        running.value = true
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val openIntent = Intent(this, MainActivity::class.java).apply {
            this.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        }
        val pendingOpen = PendingIntent.getActivity(
            this, 0, openIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
        )
        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setContentTitle("悬浮球运行中")
            .setSmallIcon(android.R.drawable.ic_menu_manage)
            .setContentIntent(pendingOpen)
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .build()
        // Callers start this service with startForegroundService, which requires this call.
        startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE)
        return START_STICKY
    }

    override fun onDestroy() {
        instance = null
        running.value = false
        pulseAnimator?.cancel()
        pulseAnimator = null
        snapAnimator?.cancel()
        snapAnimator = null
        toolbarController?.stop()
        toolbarController = null
        panelController?.hideRunControl()
        panelController = null
        hideBall()
        scope.cancel()
        stopForeground(STOP_FOREGROUND_REMOVE)
        super.onDestroy()
    }

    internal fun showBall() {
        if (ballView != null) return
        // Without the overlay permission the service runs with its notification only.
        if (!Settings.canDrawOverlays(this) || !OverlayWindows.isAccessibilityReady()) {
            Log.w(TAG, "悬浮窗不可用，浮球未显示")
            return
        }
        val density = resources.displayMetrics.density
        val size = (62 * density).toInt()
        val view = object : View(OverlayWindows.getOverlayContext(this)) {
            override fun onDraw(canvas: Canvas) {
                DotRenderer.drawDot(canvas, width / 2f, height / 2f, density)
            }
        }
        val params = WindowManager.LayoutParams(
            size,
            size,
            OverlayWindows.getOverlayWindowType(),
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            PixelFormat.TRANSLUCENT,
        ).apply {
            gravity = Gravity.TOP or Gravity.START
            x = 0
            y = (200 * density).toInt()
        }
        view.setOnTouchListener(
            FloatingBallTouchListener2(
                IntRef(), this, IntRef(), FloatRef(), FloatRef(), BooleanRef(), LongRef(),
                ViewConfiguration.get(this).scaledTouchSlop,
            ),
        )
        try {
            OverlayWindows.getWindowManager(this).addView(view, params)
            ballView = view
            ballParams = params
            OverlayComponent.attached = true
        } catch (e: RuntimeException) {
            Log.w(TAG, "浮球添加失败: ${e.message}")
        }
    }

    internal fun hideBall() {
        val view = ballView ?: return
        ballView = null
        ballParams = null
        OverlayComponent.attached = false
        try {
            OverlayWindows.getWindowManager(this).removeView(view)
        } catch (e: RuntimeException) {
            Log.w(TAG, "浮球移除失败: ${e.message}")
        }
    }

    /** What a recording produced: started with N steps so far, the recorded actions, or nothing. */
    sealed interface RecordResult {
        data class Started(val count: Int) : RecordResult
        data class ClickmateRecordResult(val actions: List<UserAction>) : RecordResult
        data object Empty : RecordResult
    }

    /** 浮球窗口的挂载状态。 */
    object OverlayComponent {
        @Volatile
        internal var attached = false

        /** 浮球窗口已挂到 WindowManager 上时为 true（服务已起，无需再次启动）。 */
        @JvmStatic
        fun hasPermission(): Boolean = attached
    }

    companion object {
        private const val TAG = "FloatingBall"
        private const val CHANNEL_ID = "floating_ball"
        private const val NOTIFICATION_ID = 9020

        private val running = MutableStateFlow(false)

        /** The latest recording result; null before the first recording. */
        @JvmStatic
        val recordResults = MutableStateFlow<RecordResult?>(null)

        @JvmStatic
        @Volatile
        var instance: FloatingBallService? = null
            private set

        /** 服务存活期间为 true。 */
        @JvmStatic
        val serviceEnabledFlow: StateFlow<Boolean> = running.asStateFlow()

        @JvmStatic
        fun isRunning(): Boolean = instance != null

        /** Runs one step through the engine while holding the service's LormeRex lock. */
        @JvmStatic
        suspend fun runLormeRexStep(service: FloatingBallService, action: UserAction): Boolean =
            service.lormeRexExecutionMutex.withLock { service.runPlaybackAction(action) }

        @JvmStatic
        fun isServiceRunning(): Boolean = running.value

        /**
         * Plays one action by what it means: a scroll-to-text step scrolls until its text shows, a
         * slider swipe is one swipe, a tap or text input goes to the screen as recorded.
         */
        @JvmStatic
        suspend fun executePlaybackActionWithIntentSemanticsLocked(service: FloatingBallService, action: UserAction): Boolean =
            executePlaybackAction(service, action)
    }
}
