package app.ui.screen

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelected
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToKey
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import app.di.InjectedApplication
import com.garroro.app.data.explore.ExplorerScanCoordinator
import com.garroro.app.service.GraphPreviewView
import com.garroro.app.service.ScanGraphOverlayService
import com.garroro.app.ui.MainActivity
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.lormerex.lormerex.core.accessibility.AccessibilityServiceUsher
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSettings
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** A scan from the explore screen walks a small two-screen activity, records its screens, controls and jumps, and starts the scan-graph overlay. */
@RunWith(RobolectricTestRunner::class)
class ExploreScanTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<Context>()
    private val component get() = (app as InjectedApplication).generatedComponent() as AppComponent

    @Before
    fun skipOnboarding() {
        app.getSharedPreferences("garroro_onboarding", Context.MODE_PRIVATE).edit().putBoolean("onboarding_done", true).commit()
    }

    /**
     * The test's model: for the driver's turn it names the screen by its button and asks to tap
     * every candidate tap ("点「…」"), skipping the rest.
     */
    private fun startModel(): HttpServer {
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { exchange ->
            val request = JsonParser.parseString(exchange.requestBody.readBytes().toString(Charsets.UTF_8)).asJsonObject
            val user = request.getAsJsonArray("messages").last().asJsonObject.get("content").asString
            val plan = Regex("动作 id: (a\\d+) \\| (.*)").findAll(user).map { m ->
                JsonObject().apply {
                    addProperty("id", m.groupValues[1])
                    addProperty("priority", if (m.groupValues[2].startsWith("点「")) "MUST" else "SKIP")
                }
            }.toList()
            val turn = JsonObject().apply {
                add("screen", JsonObject().apply { addProperty("title", if ("返回首页" in user) "详情页" else "首页") })
                add("actionPlan", com.google.gson.JsonArray().apply { plan.forEach { add(it) } })
            }
            val body = JsonObject().apply {
                addProperty("id", "t")
                add("choices", com.google.gson.JsonArray().apply {
                    add(JsonObject().apply {
                        addProperty("index", 0)
                        add("message", JsonObject().apply {
                            addProperty("role", "assistant")
                            addProperty("content", turn.toString())
                        })
                    })
                })
            }.toString().toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        return server
    }

    companion object {
        /** The scan's target: [activity] shows a home screen whose button opens a detail screen, whose button goes back. */
        fun showTwoScreens(activity: Activity) {
            lateinit var home: View
            // The detail's texts sit at five depths, so it is no instance of the home screen's
            // template (screens within three nodes of each other are).
            fun texts(level: Int): View = LinearLayout(activity).apply {
                addView(TextView(activity).apply { text = "说明$level" })
                if (level > 1) addView(texts(level - 1))
            }
            val detail = LinearLayout(activity).apply {
                orientation = LinearLayout.VERTICAL
                addView(texts(5))
                addView(Button(activity).apply { text = "返回首页"; setOnClickListener { activity.setContentView(home) } })
            }
            home = LinearLayout(activity).apply {
                addView(Button(activity).apply { text = "打开详情"; setOnClickListener { activity.setContentView(detail) } })
            }
            activity.setContentView(home)
        }

        /**
         * The accessibility stand-in's active window: [root]'s views as nodes; a click (on a text field, a set-text)
         * on a node acts on its view on the main thread, and the window is read anew; its nodes name [packageName] when given.
         */
        fun publish(usher: AccessibilityServiceUsher, root: View, packageName: String? = null) {
            fun mirror(view: View): AccessibilityNodeInfo {
                val info = view.createAccessibilityNodeInfo()
                info.isVisibleToUser = view.isShown
                // another app's window, as the runner's observed target stands in for one
                if (packageName != null) info.packageName = packageName
                if (view.isClickable || view is EditText) {
                    shadowOf(info).setOnPerformActionListener { action, args ->
                        val done = CountDownLatch(1)
                        Handler(Looper.getMainLooper()).post {
                            if (action == AccessibilityNodeInfo.ACTION_SET_TEXT) {
                                (view as EditText).setText(args.getCharSequence(AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE))
                            } else {
                                view.performClick()
                            }
                            // Laid out at once, so the new screen's nodes carry their bounds.
                            root.measure(View.MeasureSpec.makeMeasureSpec(root.width, View.MeasureSpec.EXACTLY),
                                View.MeasureSpec.makeMeasureSpec(root.height, View.MeasureSpec.EXACTLY))
                            root.layout(root.left, root.top, root.right, root.bottom)
                            publish(usher, root, packageName)
                            done.countDown()
                        }
                        done.await(10, TimeUnit.SECONDS)
                    }
                }
                if (view is ViewGroup) for (i in 0 until view.childCount) shadowOf(info).addChild(mirror(view.getChildAt(i)))
                return info
            }
            val top = mirror(root)
            shadowOf(usher).setRootInActiveWindow(top)
            // another app's window is also among the service's windows, as the system lists it
            if (packageName != null) shadowOf(usher).setWindows(listOf(android.view.accessibility.AccessibilityWindowInfo.obtain().also { shadowOf(it).setRoot(top) }))
        }
    }

    @Test
    fun aScanRecordsTheScreensAndTheGraphShowsThem() {
        val model = startModel()
        val llm = component.llmConfigManager.get()
        llm.setBaseUrl("http://127.0.0.1:" + model.address.port)
        llm.setApiKey("test-key")
        component.targetAppsStore.get().addPackage(app.packageName)
        val usher = Robolectric.buildService(AccessibilityServiceUsher::class.java).create()
        android.accessibilityservice.AccessibilityService::class.java.getDeclaredMethod("onServiceConnected")
            .apply { isAccessible = true }.invoke(usher.get())
        try {
            Robolectric.buildActivity(Activity::class.java).setup().use { target ->
                val activity = target.get()
                showTwoScreens(activity)
                // A clock on the home screen: a text slot in a time format, judged variable.
                (activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup).addView(TextView(activity).apply { text = "12:30" })
                shadowOf(Looper.getMainLooper()).idle()
                publish(usher.get(), activity.window.decorView)

                ActivityScenario.launch(MainActivity::class.java).use {
                    compose.onNodeWithText("探索地图").performClick()
                    compose.waitUntil(10_000) { compose.onAllNodesWithText("Garroro").fetchSemanticsNodes().isNotEmpty() }
                    compose.onAllNodesWithText("Garroro").onFirst().performClick()
                    // Before a scan the graph's canvas has no screen to draw.
                    compose.onNodeWithText("界面图谱").performClick()
                    compose.waitUntil(10_000) { compose.onAllNodesWithText("扫描开始后，界面会在这里一张张长出来。").fetchSemanticsNodes().isNotEmpty() }
                    compose.onNodeWithText("扫描「Garroro」").performClick()
                    compose.onNodeWithText("开始扫描").performClick()
                    val graph = component.scanGraphStore.get().stateFlow
                    val end = System.currentTimeMillis() + 60_000
                    while (!graph.value.finished) {
                        check(System.currentTimeMillis() < end) { "scan timed out: ${graph.value}" }
                        ShadowLooper.idleMainLooper()
                        Thread.sleep(10)
                    }
                    // Home → detail by its button, and back by the detail's.
                    assertEquals("EXHAUSTED", graph.value.stopReason)
                    assertEquals(graph.value.toString(), listOf("首页", "详情页"), graph.value.nodes.map { it.title })
                    // The home's clock is its one variable text slot (StateGraph.collectSlots); nothing is proven constant.
                    assertEquals(listOf(1 to 0, 0 to 0), graph.value.nodes.map { it.varCount to it.constCount })
                    // The canvas (still on screen) draws the scanned screens now: its empty hint is gone.
                    compose.waitUntil(10_000) { compose.onAllNodesWithText("扫描开始后，界面会在这里一张张长出来。").fetchSemanticsNodes().isEmpty() }
                    compose.onNodeWithText("界面图谱").performClick()
                    // The rows naming the screens and jumps sit under the canvas.
                    compose.waitUntil(10_000) {
                        runCatching { compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("首页 → 详情页（点「打开详情」）")) }.isSuccess
                    }
                    compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("详情页 → 首页（点「返回首页」）"))
                    // The scan started the scan-graph overlay; its preview view holds the graph's screens.
                    // (Other services may have been started before it, e.g. the agent's foreground service.)
                    val started = generateSequence { shadowOf(app as Application).nextStartedService }
                        .first { it.component?.className == ScanGraphOverlayService::class.java.name }
                    ShadowSettings.setCanDrawOverlays(true)
                    val overlay = Robolectric.buildService(ScanGraphOverlayService::class.java, started).create().startCommand(0, 1)
                    val preview = (0 until overlay.get().overlayView!!.childCount).map { overlay.get().overlayView!!.getChildAt(it) }
                        .filterIsInstance<GraphPreviewView>().single()
                    assertEquals(listOf("首页", "详情页"), preview.currentState.nodes.map { it.title })
                    overlay.destroy()
                    // The saved screens reopen among the app's assets: found by a control's words, then opened.
                    compose.onNodeWithText("技能与资产").performClick()
                    val list = compose.onNode(hasScrollToNodeAction())
                    list.performScrollToNode(hasText("查看资产"))
                    compose.onNodeWithText("查看资产").performClick()
                    compose.waitUntil(10_000) { runCatching { list.performScrollToNode(hasText("全部界面（2）")) }.isSuccess }
                    // The scan's draft card, opened on the first commit's asset card and rated.
                    compose.onAllNodesWithText("详情页").onLast().performClick()
                    compose.waitUntil(10_000) { compose.onAllNodesWithText("这个技能实用吗？").fetchSemanticsNodes().isNotEmpty() }
                    list.performScrollToKey("card-head")
                    compose.onNodeWithText("首页 → 详情页").assertExists()
                    compose.onNodeWithText("抵达路径：第 ?–? 步（已记录）").assertExists()
                    compose.onNodeWithText("实用").performScrollTo().performClick()
                    compose.waitUntil(10_000) { compose.onAllNodes(hasText("实用") and isSelected()).fetchSemanticsNodes().isNotEmpty() }
                    list.performScrollToKey("card-back")
                    compose.onNodeWithText("返回资产").performClick()
                    list.performScrollToNode(hasText("搜索界面或控件"))
                    compose.onNodeWithText("搜索界面或控件").performTextInput("返回")
                    compose.waitUntil(10_000) { runCatching { list.performScrollToNode(hasText("全部界面（1）")) }.isSuccess }
                    // The detail screen, by the name its record was saved under.
                    list.performScrollToNode(hasText("说明5界面"))
                    compose.onNodeWithText("说明5界面").performClick()
                    // Its control and its text slots, with how often each was seen.
                    compose.waitUntil(10_000) { runCatching { list.performScrollToNode(hasText("返回首页")) }.isSuccess }
                    list.performScrollToNode(hasText("说明5"))
                }
            }
            val repo = component.explorerRepository.get()
            runBlocking {
                val screens = repo.screensForApp(app.packageName)
                assertEquals(2, screens.size)
                val controls = screens.flatMap { repo.controlsForScreen(it.id) }
                assertTrue(controls.toString(), controls.any { "打开详情" in it.anchorJson } && controls.any { "返回首页" in it.anchorJson })
                // The path home → detail was stored as a validated draft script, with a draft card pointing at it.
                val draft = repo.sequencesForApp(app.packageName).single()
                assertEquals(listOf("crawl", "DRAFT", "详情页"), listOf(draft.source, draft.status, draft.title))
                assertEquals(listOf("打开详情"), repo.stepsForSequence(draft.id).map { JsonParser.parseString(it.locatorHintJson).asJsonObject.get("value").asString })
                val card = repo.functionCardsForApp(app.packageName).single()
                assertEquals(listOf(draft.id, "crawl", "DRAFT", "首页 → 详情页", "USEFUL"), listOf(card.arriveSeqId, card.source, card.status, card.description, card.userRating))
                // The clock's VAR verdict is kept as the home screen's slot annotation and seeds the next scan.
                val home = screens.single { s -> repo.controlsForScreen(s.id).any { "打开详情" in it.anchorJson } }
                val slot = AppComponent.provideDao(component).getSlotAnnotationsByApp(app.packageName).single()
                assertEquals(listOf(home.id, "VAR", "observed"), listOf(slot.screenId, slot.designation, slot.source))
                val seed = component.crawlController.get().loadVariantSeeds(app.packageName).single()
                assertEquals(listOf(slot.targetId, "VARIABLE", false), listOf("slot:" + seed.structureHash + "|" + seed.slotKey, seed.designation.name, seed.userOverride))
            }
        } finally {
            usher.destroy()
            model.stop(0)
        }
    }

    /**
     * After the target app updates, the next scan compares the paths the last scan stored: the home button now reads a
     * little differently, so the path through it is proposed for a migration, listed among the explore screen's proposals.
     */
    @Test
    fun aScanAfterTheAppUpdatedProposesMovingTheStoredPath() {
        val model = startModel()
        val llm = component.llmConfigManager.get()
        llm.setBaseUrl("http://127.0.0.1:" + model.address.port)
        llm.setApiKey("test-key")
        component.targetAppsStore.get().addPackage(app.packageName)
        val installed = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName)
        installed.versionName = "1.0"
        installed.longVersionCode = 1
        val usher = Robolectric.buildService(AccessibilityServiceUsher::class.java).create()
        android.accessibilityservice.AccessibilityService::class.java.getDeclaredMethod("onServiceConnected")
            .apply { isAccessible = true }.invoke(usher.get())
        try {
            Robolectric.buildActivity(Activity::class.java).setup().use { target ->
                val activity = target.get()
                showTwoScreens(activity)
                shadowOf(Looper.getMainLooper()).idle()
                publish(usher.get(), activity.window.decorView)
                val coordinator = component.explorerSession.get()
                fun scan() {
                    val before = coordinator.scanState.value.finishedAt
                    compose.onNodeWithText("扫描「Garroro」").performClick()
                    compose.onNodeWithText("开始扫描").performClick()
                    val end = System.currentTimeMillis() + 60_000
                    while (coordinator.scanState.value.let { it.phase != ExplorerScanCoordinator.Phase.FINISHED || it.finishedAt == before }) {
                        check(System.currentTimeMillis() < end) { "scan timed out: ${coordinator.scanState.value}" }
                        ShadowLooper.idleMainLooper()
                        Thread.sleep(10)
                    }
                }
                ActivityScenario.launch(MainActivity::class.java).use { scenario ->
                    compose.onNodeWithText("探索地图").performClick()
                    compose.waitUntil(10_000) { compose.onAllNodesWithText("Garroro").fetchSemanticsNodes().isNotEmpty() }
                    compose.onAllNodesWithText("Garroro").onFirst().performClick()
                    compose.onNodeWithText("界面图谱").performClick()
                    scan()
                    // The update: version 2, whose home button reads 打开详情页.
                    installed.versionName = "2.0"
                    installed.longVersionCode = 2
                    ((activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup).getChildAt(0) as Button).text = "打开详情页"
                    shadowOf(Looper.getMainLooper()).idle()
                    publish(usher.get(), activity.window.decorView)
                    scan()
                    // The check's to-do notification; back on the console, the explore screen is opened anew and its
                    // top bar's notifications button lists the proposal.
                    val notifications = shadowOf(app.getSystemService(android.app.NotificationManager::class.java)).allNotifications
                    assertTrue(notifications.any { it.extras.getCharSequence("android.title")?.toString() == "版本更新后，地图有 1 个分支疑似失效" })
                    repeat(2) {
                        compose.waitForIdle()
                        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
                    }
                    compose.waitUntil(10_000) { compose.onAllNodesWithText("com.zhihu.android", substring = true).fetchSemanticsNodes().isEmpty() }
                    compose.onNodeWithText("探索地图").performClick()
                    compose.waitUntil(10_000) { topBarIcons().size >= 2 }
                    topBarIcons().maxBy { it.boundsInRoot.left }.let { icon -> compose.onNode(androidx.compose.ui.test.SemanticsMatcher("icon") { it.id == icon.id }).performClick() }
                    compose.waitUntil(10_000) { compose.onAllNodesWithText("「详情页」入口疑似迁移", substring = true).fetchSemanticsNodes().isNotEmpty() }
                }
            }
            val proposal = runBlocking { AppComponent.provideDao(component).getPendingProposals() }.single()
            assertEquals(listOf("UPDATE", "STEP"), listOf(proposal.type, proposal.targetType))
            assertTrue(proposal.diffJson, "\"value\":\"打开详情页\"" in proposal.diffJson)
        } finally {
            usher.destroy()
            model.stop(0)
        }
    }

    /** The icon-only clickable nodes level with the topmost one (the top bar's: back, notifications). */
    private fun topBarIcons(): List<androidx.compose.ui.semantics.SemanticsNode> {
        val nodes = compose.onAllNodes(androidx.compose.ui.test.hasClickAction()).fetchSemanticsNodes()
            .filter { androidx.compose.ui.semantics.SemanticsProperties.Text !in it.config }
        val top = nodes.minOfOrNull { it.boundsInRoot.top } ?: return emptyList()
        return nodes.filter { it.boundsInRoot.top - top < 4f }
    }
}
