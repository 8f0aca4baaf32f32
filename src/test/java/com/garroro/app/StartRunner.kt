package com.garroro.app

import adbstub.AdbdStandIn
import android.app.Activity
import android.content.Context
import android.content.pm.Signature
import android.content.pm.SigningInfo
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isFocused
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.click
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import app.di.InjectedApplication
import app.share.FakeAndroidKeyStore
import app.ui.screen.ExploreScanTest
import backendstub.AccountLicenseBackend
import backendstub.AppUpdateBackend
import backendstub.PairCodeBackend
import backendstub.PluginCatalogBackend
import com.garroro.app.data.plugin.PluginMarketplaceRepository
import com.garroro.app.data.remote.BackendApis
import com.garroro.app.ui.MainActivity
import com.garroro.app.service.scriptprocess.ScriptProcessService
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URI
import llmstub.ChatCompletionsServer
import org.junit.Assume.assumeTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.lormerex.lormerex.core.accessibility.AccessibilityServiceUsher
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking

/**
 * The start runner (README): launches AutomationApplication and MainActivity under Robolectric and
 * follows the steps in the file named by START_STEPS (system property start.steps; "-" reads
 * stdin), one a line: `click TEXT` (the first node whose text or content description contains it, scrolled
 * into view first when its scrolling parent clips it away),
 * `type TEXT` (appended to the focused field), `set TEXT` (replaces the focused field's text), `back`, `wait MS`,
 * `pick PATH` (the system picker the app opened last returns that file), `copy REGEX` (the first text on screen matching it, its group 1
 * when it has one, as a user copies it; the SMS inbox's texts count too), `paste` (appended to the focused field) and `press TEXT`
 * (a tap at the middle of the node whose own text or description contains it, in the unmerged tree: a button's icon),
 * `page MESSAGE` (the code editor's page, whose script does not run here, posts MESSAGE through its bridge as it does on an edit).
 * The backend stand-in stands in for the phone's SMS too: each code it texts is printed after the step (`sms: PHONE CODE`).
 * Before the launch it starts the stand-ins the app's settings point at: the model (port START_LLM_PORT,
 * default 8788; its base URL is printed), the backend on the port of BackendApis.baseUrl() (account and
 * licence, update, pair codes) and the plugin catalogue on its URL's port; it stops them at the end.
 * After the launch and after each step it prints the texts on screen (and a new toast) and saves a screenshot
 * to START_OUT (default target/start). START_SCAN_TARGET=1 (start.scan.target) also connects the accessibility service
 * and makes its active window ExploreScanTest's two-screen activity, the target an explore scan walks; START_OBSERVE_TARGET=package
 * (start.observe.target) instead makes it a search page (a field 关键词, a button 搜索) whose nodes name that package. START_SERVICES=1
 * (start.services) runs the services the app starts (each start request is delivered to its service, created once per class
 * and destroyed when it stops itself on a request;
 * the script process service is bound),
 * with the overlay permission granted and the accessibility service connected and named in the system setting
 * ENABLED_ACCESSIBILITY_SERVICES (the user's switch), so their overlay windows show;
 * each gesture the app asks of the accessibility service is printed and completed, during a `wait` too; `tapwindow N`
 * taps the middle of the Nth window the app added outside its activity (from 1, -1 the last), and `tapview TEXT` the middle of the
 * first text view containing TEXT on such a window built from views (their texts are printed as "(overlay) …"). Skipped when no steps are given.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartRunner {
    @get:Rule
    val compose = createEmptyComposeRule()

    private fun setting(property: String, env: String): String? =
        System.getProperty(property) ?: System.getenv(env)

    @Test
    fun run() {
        val source = setting("start.steps", "START_STEPS")
        assumeTrue("no steps given (START_STEPS)", source != null)
        val steps = (if (source == "-") System.`in`.bufferedReader().readText() else File(source!!).readText())
            .lines().map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }
        val outDir = File(setting("start.out", "START_OUT") ?: "target/start").apply { mkdirs() }

        val model = ChatCompletionsServer.start(setting("start.llm.port", "START_LLM_PORT")?.toInt() ?: 8788)
        println("== model stand-in: base URL ${model.baseUrl()}")
        val backendPort = URI(BackendApis.baseUrl()).port
        val catalogPort = System.getProperty(PluginMarketplaceRepository.CATALOG_URL_PROPERTY)?.let { URI(it).port } ?: backendPort
        val servers = listOf(backendPort, catalogPort).distinct().associateWith {
            HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), it), 0)
        }
        account = AccountLicenseBackend(servers.getValue(backendPort))
        AppUpdateBackend(servers.getValue(backendPort))
        PairCodeBackend(servers.getValue(backendPort))
        val catalog = PluginCatalogBackend(servers.getValue(catalogPort))
        // The marketplace lists two plugins; their APKs come from the catalogue's HTTPS server, whose certificate the JVM trusts.
        catalog.add("org.example.plugin.ocr", "示例 OCR", "ocr.apk", javaClass.getResourceAsStream("/plugins/ocr.apk")!!.use { it.readBytes() })
        catalog.add("org.lormerex.autojspro.plugin.mlkit.ocr", "MLKit OCR", "mlkit-ocr.apk",
            javaClass.getResourceAsStream("/plugins/mlkit-ocr.apk")!!.use { it.readBytes() })
        System.setProperty("javax.net.ssl.trustStore", catalog.trustStore().path)
        servers.values.forEach { it.start() }
        println("== backend stand-in: ${BackendApis.baseUrl()}, plugin catalogue on port $catalogPort")
        val adbd = AdbdStandIn(setting("start.adb.code", "START_ADB_CODE") ?: "482913")
        val mdns = device(adbd)
        println("== adbd stand-in: pairing code ${setting("start.adb.code", "START_ADB_CODE") ?: "482913"}, pairing port ${adbd.pairingPort}, connect port ${adbd.connectPort}")
        // START_PROPOSALS=package files two pending change proposals for that app, as failed verify runs would (ExplorerAttributor)
        setting("start.proposals", "START_PROPOSALS")?.let { pkg ->
            val store = ((ApplicationProvider.getApplicationContext<Context>() as InjectedApplication).generatedComponent() as AppComponent).proposalStore.get()
            runBlocking {
                store.createPending(pkg, "REMOVE", "SEQUENCE", "seq-1", "删除旧序列", "{\"sequences\":[\"seq-1\"]}", "入口已消失", null, 1L)
                store.createPending(pkg, "UPDATE", "SEQUENCE", "seq-2", "更新步骤", "{\"steps\":[{\"id\":\"st-1\",\"screenId\":\"sc-2\"}]}", "界面改版", null, 2L)
            }
        }
        // START_SCAN_TARGET=1: an accessibility service is connected and its active window is a two-screen activity of the app's own package
        val scanTarget = if (setting("start.scan.target", "START_SCAN_TARGET") == "1") scanTarget()
            // START_OBSERVE_TARGET=package: the active window is another app's search page (a field 关键词 and a 搜索 button)
            else setting("start.observe.target", "START_OBSERVE_TARGET")?.let(::observeTarget)
        runServices = setting("start.services", "START_SERVICES") == "1"
        val usher = if (runServices) {
            ShadowSettings.setCanDrawOverlays(true)
            // the script process is bound as the system would bind it
            val app = ApplicationProvider.getApplicationContext<android.app.Application>()
            // the user's switch in the system's accessibility settings: the setting names the stand-in connected below
            android.provider.Settings.Secure.putString(app.contentResolver, android.provider.Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                android.content.ComponentName(app, AccessibilityServiceUsher::class.java).flattenToString())
            val scriptProcess = services.getOrPut(ScriptProcessService::class.java) { Robolectric.buildService(ScriptProcessService::class.java).create() }
            shadowOf(app).setComponentNameAndServiceForBindService(android.content.ComponentName(app, ScriptProcessService::class.java),
                scriptProcess.get().onBind(android.content.Intent()))
            if (scanTarget == null) Robolectric.buildService(AccessibilityServiceUsher::class.java).create().also {
                android.accessibilityservice.AccessibilityService::class.java.getDeclaredMethod("onServiceConnected")
                    .apply { isAccessible = true }.invoke(it.get())
            } else null
        } else null
        try {
            launch(steps, outDir)
        } finally {
            services.values.reversed().forEach { runCatching { it.destroy() } }
            scanTarget?.let { (activity, usher) -> activity.close(); usher.destroy() }
            usher?.destroy()
            mdns.interrupt()
            adbd.close()
            servers.values.forEach { it.stop(0) }
            model.stop()
        }
    }

    /**
     * The device as the background screen's setup sees it: a keystore, the app's signing certificate, Wi-Fi, and
     * the adbd stand-in's pairing and connect services announced on service discovery whenever the app looks
     * for them (the returned thread; Robolectric's NsdManager finds nothing by itself).
     */
    private fun device(adbd: AdbdStandIn): Thread {
        val app = ApplicationProvider.getApplicationContext<Context>()
        FakeAndroidKeyStore.install()
        val info = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName)
        info.signingInfo = SigningInfo().also { shadowOf(it).setSignatures(arrayOf(Signature(ByteArray(64) { it.toByte() }))) }
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        cm.allNetworks.forEach { network ->
            shadowOf(cm).setNetworkCapabilities(network, ShadowNetworkCapabilities.newInstance().also {
                shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            })
        }
        // The connect port setting (ConnectPortResolver's first source) points at the stand-in.
        app.getSharedPreferences("virtual_screen", Context.MODE_PRIVATE).edit().putInt("connectPort", adbd.connectPort).commit()
        val nsd = shadowOf(app.getSystemService(NsdManager::class.java))
        val services = mapOf("_adb-tls-pairing._tcp" to adbd.pairingPort, "_adb-tls-connect._tcp" to adbd.connectPort)
        return thread(isDaemon = true, name = "adbd-mdns") {
            val seen = HashSet<NsdManager.DiscoveryListener>()
            try {
                while (true) {
                    services.forEach { (type, port) ->
                        runCatching { nsd.getDiscoveryListeners(type).orEmpty().toList() }.getOrDefault(emptyList()).filter { seen.add(it) }.forEach {
                            val service = NsdServiceInfo().apply {
                                serviceName = "adbd-stand-in-${seen.size}"; serviceType = type; host = InetAddress.getLoopbackAddress(); this.port = port
                            }
                            it.onServiceFound(service)
                            repeat(100) { _ ->
                                nsd.getResolveListeners(service)?.firstOrNull()?.let { r -> r.onServiceResolved(service); return@forEach }
                                Thread.sleep(20)
                            }
                        }
                    }
                    Thread.sleep(20)
                }
            } catch (_: InterruptedException) {
            }
        }
    }

    /** The device's accessibility service (the app's own stand-in, connected) and the window it reads: ExploreScanTest's two-screen target. */
    private fun scanTarget(): Pair<ActivityController<Activity>, ServiceController<AccessibilityServiceUsher>> {
        val usher = Robolectric.buildService(AccessibilityServiceUsher::class.java).create()
        android.accessibilityservice.AccessibilityService::class.java.getDeclaredMethod("onServiceConnected")
            .apply { isAccessible = true }.invoke(usher.get())
        val target = Robolectric.buildActivity(Activity::class.java).setup()
        ExploreScanTest.showTwoScreens(target.get())
        shadowOf(android.os.Looper.getMainLooper()).idle()
        ExploreScanTest.publish(usher.get(), target.get().window.decorView)
        println("== scan target: ${target.get().packageName} (two screens: 打开详情 / 返回首页), accessibility service connected")
        return target to usher
    }

    /** The accessibility service connected, its active window a search page whose nodes name [pkg], as another app's would. */
    private fun observeTarget(pkg: String): Pair<ActivityController<Activity>, ServiceController<AccessibilityServiceUsher>> {
        val usher = Robolectric.buildService(AccessibilityServiceUsher::class.java).create()
        android.accessibilityservice.AccessibilityService::class.java.getDeclaredMethod("onServiceConnected")
            .apply { isAccessible = true }.invoke(usher.get())
        val target = Robolectric.buildActivity(Activity::class.java).setup()
        val activity = target.get()
        val field = android.widget.EditText(activity).apply { contentDescription = "关键词" }
        activity.setContentView(android.widget.LinearLayout(activity).apply {
            addView(field)
            addView(android.widget.Button(activity).apply { text = "搜索"; setOnClickListener { println("== observe target: 搜索 pressed, field: ${field.text}") } })
        })
        shadowOf(android.os.Looper.getMainLooper()).idle()
        ExploreScanTest.publish(usher.get(), activity.window.decorView, pkg)
        println("== observe target: $pkg (a field 关键词 and a button 搜索), accessibility service connected")
        return target to usher
    }

    private fun launch(steps: List<String>, outDir: File) {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            show(scenario, outDir, 0, "launch")
            startedServices()
            steps.forEachIndexed { i, step ->
                val command = step.substringBefore(' ')
                val arg = step.substringAfter(' ', "")
                when (command) {
                    "click" -> {
                        val node = compose.onAllNodes(hasText(arg, substring = true) or hasContentDescription(arg, substring = true))[0]
                        // a node its scrolling parent clips (wholly or in part) is scrolled into view: a tap there lands elsewhere
                        if (node.fetchSemanticsNode().let { it.boundsInRoot.height < it.size.height }) runCatching { node.performScrollTo() }
                        val target = node.fetchSemanticsNode()
                        val field = SemanticsActions.SetText in target.config
                        println("   clicked: " + (target.config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text }
                            ?: target.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString()) + " at " + target.boundsInRoot)
                        node.performClick()
                        // a tap on a text field focuses it
                        if (field) {
                            node.performSemanticsAction(SemanticsActions.RequestFocus)
                        }
                    }
                    // a node already composed is scrolled into view; else the first vertical list scrolls to it
                    "scroll" -> compose.onAllNodes(hasText(arg) or hasContentDescription(arg)).let { found ->
                        if (found.fetchSemanticsNodes().isNotEmpty()) found[0].performScrollTo()
                        else compose.onAllNodes(hasScrollToNodeAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange))[0]
                            .performScrollToNode(hasText(arg, substring = true) or hasContentDescription(arg, substring = true))
                    }
                    // an icon-only button (neither text nor description): the Nth clickable one in reading order, from 1; -1 the last;
                    // those of an open dialog when it has any
                    "clickicon" -> listOf(hasClickAction() and hasAnyAncestor(isDialog()), hasClickAction()).map { compose.onAllNodes(it) }.map { all ->
                        val nodes = all.fetchSemanticsNodes()
                        Triple(all, nodes, nodes.filter { SemanticsProperties.Text !in it.config && SemanticsProperties.ContentDescription !in it.config })
                    }.first { it.third.isNotEmpty() }.let { (all, nodes, found) ->
                        val icons = found.sortedWith(compareBy({ it.boundsInRoot.top.toInt() }, { it.boundsInRoot.left }))
                        val n = arg.toInt()
                        all[nodes.indexOf(icons[if (n < 0) icons.size + n else n - 1])].performClick()
                    }
                    // the first node whose text or content description is TEXT itself
                    "clickexact" -> compose.onAllNodes(hasText(arg) or hasContentDescription(arg))[0].performClick()
                    // the last such node, e.g. the toolbar window's slot 点击器 below the launch button that names it too
                    "clicklast" -> compose.onAllNodes(hasText(arg) or hasContentDescription(arg)).onLast().performClick()
                    // pressed on the matching text itself, as a user does: the middle of a merged row or card may lie in
                    // a small child button's touch target, which then takes the press
                    "longclick" -> compose.onAllNodes(hasText(arg, substring = true) or hasContentDescription(arg, substring = true), useUnmergedTree = true)[0]
                        .performTouchInput { longClick() }
                    // pressed at the middle of the node whose own text or description contains TEXT (the unmerged tree),
                    // e.g. a button's icon, where the middle of the merged button lies in a child's touch target
                    "press" -> compose.onAllNodes(hasText(arg, substring = true) or hasContentDescription(arg, substring = true), useUnmergedTree = true)[0]
                        .performTouchInput { click() }
                    "type", "set" -> {
                        val focused = compose.onAllNodes(isFocused())
                        val field = if (focused.fetchSemanticsNodes().isNotEmpty()) focused[0]
                        else compose.onAllNodes(hasSetTextAction())[0]
                        if (command == "set") field.performTextReplacement(arg) else field.performTextInput(arg)
                    }
                    "back" -> scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
                    // the code editor's page (its script does not run here) posts MESSAGE as it does on an edit, through the
                    // interface the screen gave the page's WebView
                    "page" -> scenario.onActivity { activity ->
                        fun find(view: android.view.View): android.webkit.WebView? = view as? android.webkit.WebView
                            ?: (view as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
                        (shadowOf(find(activity.window.decorView)!!).getJavascriptInterface("AndroidBridge") as app.ui.editor.EditorBridge).postMessage(arg)
                    }
                    // what a user copies off the screen: the first text matching REGEX (its group 1 when it has one), e.g. an id
                    // a chat reply shows, or off the SMS inbox (newest first); `paste` appends it to the focused field
                    "copy" -> copied = Regex(arg).let { re -> (screenTexts() + sms).firstNotNullOf { re.find(it) } }.let { m -> m.groupValues.getOrNull(1) ?: m.value }
                        .also { println("   copied: $it") }
                    "paste" -> compose.onAllNodes(isFocused()).let { if (it.fetchSemanticsNodes().isNotEmpty()) it[0] else compose.onAllNodes(hasSetTextAction())[0] }
                        .performTextInput(copied)
                    // the system picker the app started last (for a result) answers with that file
                    "pick" -> scenario.onActivity { activity ->
                        val request = generateSequence { shadowOf(activity).nextStartedActivityForResult }
                            .last { it.intent.action in setOf(android.content.Intent.ACTION_GET_CONTENT, android.content.Intent.ACTION_OPEN_DOCUMENT, android.content.Intent.ACTION_PICK) }
                        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, android.content.Intent().setData(android.net.Uri.fromFile(File(arg))))
                    }
                    // a finger on the Kth slider (SeekBar) of the Nth overlay window, pressed and released at FRACTION of its track
                    "slide" -> {
                        val (n, k, fraction) = arg.split(' ').let { Triple(it[0].toInt(), it[1].toInt(), it[2].toFloat()) }
                        val windows = appWindows()
                        val root = windows[if (n < 0) windows.size + n else n - 1]
                        fun seekBars(v: android.view.View): List<android.widget.SeekBar> = when (v) {
                            is android.widget.SeekBar -> listOf(v)
                            is android.view.ViewGroup -> (0 until v.childCount).flatMap { seekBars(v.getChildAt(it)) }
                            else -> emptyList()
                        }
                        val bar = seekBars(root)[k - 1]
                        val at = IntArray(2).also(bar::getLocationInWindow)
                        val x = at[0] + bar.paddingLeft + fraction * (bar.width - bar.paddingLeft - bar.paddingRight)
                        val y = at[1] + bar.height / 2f
                        val now = android.os.SystemClock.uptimeMillis()
                        for (action in intArrayOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP)) {
                            root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, action, x, y, 0))
                        }
                        shadowOf(android.os.Looper.getMainLooper()).idle()
                        println("   slid: slider $k to ${bar.progress}/${bar.max}")
                    }
                    // the middle of the Nth window the app added outside its activity (a service's overlay), pressed and released
                    "tapwindow" -> {
                        val windows = appWindows()
                        val n = arg.toInt()
                        val view = windows[if (n < 0) windows.size + n else n - 1]
                        println("   tapped window: ${view.javaClass.name} ${view.width}x${view.height}")
                        val now = android.os.SystemClock.uptimeMillis()
                        for (action in intArrayOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP)) {
                            view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, action, view.width / 2f, view.height / 2f, 0))
                        }
                        shadowOf(android.os.Looper.getMainLooper()).idle()
                    }
                    // `tapat N X Y`: the point (X, Y) in px of the Nth such window (-1 the last), pressed and released, e.g. a
                    // row of a view-built panel or the place of a click to add
                    "tapat" -> {
                        val (n, x, y) = arg.split(' ').map { it.toInt() }
                        val windows = appWindows()
                        val view = windows[if (n < 0) windows.size + n else n - 1]
                        println("   tapped window: ${view.javaClass.name} ${view.width}x${view.height} at $x,$y")
                        val now = android.os.SystemClock.uptimeMillis()
                        for (action in intArrayOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP)) {
                            view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, action, x.toFloat(), y.toFloat(), 0))
                        }
                        shadowOf(android.os.Looper.getMainLooper()).idle()
                    }
                    // `drag N X Y SX SY`: a finger pressed at (X, Y) in px of the Nth such window, moved to the point (SX, SY)
                    // of the screen and lifted there, e.g. a scroll step's pick handle dragged onto its target
                    "drag" -> {
                        val (n, x, y, toX, toY) = arg.split(' ').map { it.toInt() }
                        val windows = appWindows()
                        val view = windows[if (n < 0) windows.size + n else n - 1]
                        val at = IntArray(2).also(view::getLocationOnScreen)
                        val now = android.os.SystemClock.uptimeMillis()
                        val path = listOf(x + at[0] to y + at[1]) + (1..4).map { (x + at[0] + (toX - x - at[0]) * it / 4) to (y + at[1] + (toY - y - at[1]) * it / 4) }
                        path.forEachIndexed { k, (rawX, rawY) ->
                            val action = if (k == 0) android.view.MotionEvent.ACTION_DOWN else android.view.MotionEvent.ACTION_MOVE
                            view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + k * 50L, action, rawX.toFloat(), rawY.toFloat(), 0).apply { offsetLocation(-at[0].toFloat(), -at[1].toFloat()) })
                        }
                        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 300L, android.view.MotionEvent.ACTION_UP, toX.toFloat(), toY.toFloat(), 0).apply { offsetLocation(-at[0].toFloat(), -at[1].toFloat()) })
                        shadowOf(android.os.Looper.getMainLooper()).idle()
                        println("   dragged on window: ${view.javaClass.name} from $x,$y to the screen's $toX,$toY")
                    }
                    // the middle of the first text view on an overlay window (a view-built panel) whose text contains TEXT,
                    // pressed and released on that window
                    "tapview" -> {
                        val (root, view) = overlayTexts().first { it.second.text.contains(arg) }
                        val at = IntArray(2).also(view::getLocationInWindow)
                        println("   tapped view: ${view.text} on ${root.javaClass.name}")
                        val now = android.os.SystemClock.uptimeMillis()
                        for (action in intArrayOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP)) {
                            root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, action, at[0] + view.width / 2f, at[1] + view.height / 2f, 0))
                        }
                        shadowOf(android.os.Looper.getMainLooper()).idle()
                    }
                    // Compose's clock, the system clock and the app's background work (pairing, connections) all move on.
                    "wait" -> repeat((arg.toLong() / 50).toInt()) {
                        compose.mainClock.advanceTimeBy(50); shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
                        compose.waitForIdle(); Thread.sleep(50)
                        gestures()
                    }
                    else -> error("unknown step: $step")
                }
                compose.waitForIdle()
                show(scenario, outDir, i + 1, step)
                startedServices()
                gestures()
            }
        }
    }

    private var servicesSeen = 0
    private var gesturesSeen = 0

    /** The gestures the app asked the connected accessibility stand-in for since last looked: each printed and reported done, as a device does. */
    private fun gestures() {
        val a11y = org.lormerex.lormerex.core.accessibility.AccessibilityService.getInstance() ?: return
        val all = shadowOf(a11y).gesturesDispatched
        val fresh = all.drop(gesturesSeen)
        gesturesSeen = all.size
        fresh.forEach { gesture ->
            val points = gesture.description().getStroke(0).path.approximate(0.5f)
            println("  (gesture) from ${points[1]},${points[2]} to ${points[points.size - 2]},${points[points.size - 1]}")
            gesture.callback()?.onCompleted(gesture.description())
        }
    }
    private var runServices = false
    private val services = LinkedHashMap<Class<*>, ServiceController<out android.app.Service>>()

    /** The root views of the windows the app added outside its activity (system-level overlays), in the order added. */
    private fun appWindows(): List<android.view.View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }
            .get(global.getMethod("getInstance").invoke(null)) as List<*>
        return views.filterIsInstance<android.view.View>().filter {
            it.isAttachedToWindow && ((it.layoutParams as? android.view.WindowManager.LayoutParams)?.type ?: 0) >= android.view.WindowManager.LayoutParams.FIRST_SYSTEM_WINDOW
        }
    }

    /** The shown text views of the overlay windows built from views, with their window's root. */
    private fun overlayTexts(): List<Pair<android.view.View, android.widget.TextView>> = appWindows().flatMap { root ->
        fun walk(view: android.view.View): List<android.widget.TextView> = when {
            !view.isShown -> emptyList()
            view is android.widget.TextView -> listOf(view)
            view is android.view.ViewGroup -> (0 until view.childCount).flatMap { walk(view.getChildAt(it)) }
            else -> emptyList()
        }
        walk(root).map { root to it }
    }

    /** Robolectric runs no service the app starts; each start request since the last step is printed. */
    private fun startedServices() {
        val started = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).allStartedServices
        started.drop(servicesSeen).forEach { println("  (service start requested) ${it.component?.className} ${it.action ?: ""}") }
        // START_SERVICES=1: each request goes to the app's own service, created on the first one
        val requests = started.drop(servicesSeen)
        servicesSeen = started.size
        if (runServices) requests.forEach { intent ->
            val type = runCatching { Class.forName(intent.component!!.className) }.getOrNull()
                ?.takeIf { android.app.Service::class.java.isAssignableFrom(it) } ?: return@forEach
            runCatching {
                @Suppress("UNCHECKED_CAST")
                val controller = services.getOrPut(type) { Robolectric.buildService(type as Class<android.app.Service>, intent).create() }
                val stoppedBefore = shadowOf(controller.get()).isStoppedBySelf
                controller.withIntent(intent).startCommand(0, servicesSeen)
                // a service that stops itself on the request is destroyed, as the system does
                if (!stoppedBefore && shadowOf(controller.get()).isStoppedBySelf) services.remove(type)?.destroy()
                shadowOf(android.os.Looper.getMainLooper()).idle()
            }.onSuccess { println("  (service started) ${type.name} ${intent.action ?: ""}") }
                .onFailure { println("  (service failed) ${type.name}: $it") }
        }
    }

    private var lastToast: android.widget.Toast? = null

    private var copied = ""

    /** The backend stand-in, and the texts it "sent" (the phone's SMS inbox, newest first). */
    private var account: AccountLicenseBackend? = null
    private val sms = mutableListOf<String>()

    /** The texts on screen, as [show] prints them. */
    private fun screenTexts(): List<String> {
        val texts = mutableListOf<String>()
        fun walk(node: SemanticsNode) {
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { texts += it.text }
            node.children.forEach(::walk)
        }
        compose.onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes().forEach(::walk)
        return texts
    }

    private fun show(scenario: ActivityScenario<MainActivity>, outDir: File, index: Int, step: String) {
        compose.waitForIdle()
        val texts = mutableListOf<String>()
        fun walk(node: SemanticsNode) {
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { texts += it.text }
            node.config.getOrNull(SemanticsProperties.EditableText)?.let { texts += "[" + it.text + "]" }
            node.children.forEach(::walk)
        }
        compose.onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes().forEach(::walk)
        val png = File(outDir, "step-%02d.png".format(index))
        scenario.onActivity { activity ->
            val view = activity.window.decorView
            val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        println("== step $index: $step  (screenshot ${png.path})")
        texts.forEach { println("  $it") }
        overlayTexts().forEach { println("  (overlay) " + it.second.text) }
        // a toast shown since the last step
        ShadowToast.getLatestToast()?.takeIf { it !== lastToast }?.let { lastToast = it; println("  toast: " + ShadowToast.getTextOfLatestToast()) }
        // each text the backend stand-in "sent" since, as the phone's SMS inbox shows it
        generateSequence { account?.nextText() }.forEach { sms.add(0, it); println("  sms: $it") }
    }
}
