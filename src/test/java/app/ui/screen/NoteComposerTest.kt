package app.ui.screen

import android.content.Context
import android.graphics.Bitmap
import android.app.Activity
import android.app.Application
import android.content.ComponentName
import app.adapter.PluginPreparer
import backendstub.PluginCatalogBackend
import com.garroro.app.data.plugin.PluginMarketplaceRepository
import com.garroro.app.service.scriptprocess.ScriptProcessService
import org.robolectric.Robolectric
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import com.garroro.app.ui.MainActivity
import org.junit.Rule
import org.robolectric.Shadows.shadowOf
import androidx.compose.runtime.mutableStateOf
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import app.di.InjectedApplication
import com.garroro.app.domain.model.ActionType
import kotlinx.coroutines.runBlocking
import llmstub.ChatCompletionsServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.io.File

/** A note saved from the composer with a screenshot is stored for its app, the image with it, and parsed at once (a text-only note through the model into a draft). */
@RunWith(RobolectricTestRunner::class)
class NoteComposerTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private fun waitForText(text: String) =
        compose.waitUntil(20_000) { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun aNoteIsComposedWithAnImageOnAnAppsPageSavedParsedAndReopened() {
        val app = ApplicationProvider.getApplicationContext<Context>()
        val component = (app as InjectedApplication).generatedComponent() as AppComponent
        // The marketplace lists the ML Kit OCR plugin (a signed, manifest-only APK of its package); the system binds the script process.
        val catalogue = PluginCatalogBackend(0)
        catalogue.add("org.lormerex.autojspro.plugin.mlkit.ocr", "MLKit OCR", "mlkit-ocr.apk",
            javaClass.getResourceAsStream("/plugins/mlkit-ocr.apk")!!.use { it.readBytes() })
        System.setProperty(PluginMarketplaceRepository.CATALOG_URL_PROPERTY, catalogue.catalogUrl())
        System.setProperty("javax.net.ssl.trustStore", catalogue.trustStore().path)
        val scriptProcess = Robolectric.buildService(ScriptProcessService::class.java).create()
        shadowOf(app as Application).setComponentNameAndServiceForBindService(ComponentName(app, ScriptProcessService::class.java),
            scriptProcess.get().onBind(Intent()))
        app.getSharedPreferences("garroro_onboarding", Context.MODE_PRIVATE).edit().putBoolean("onboarding_done", true).commit()
        app.getSharedPreferences("explorer_privacy", Context.MODE_PRIVATE).edit().putBoolean("disclosure_acked", true).commit()
        component.targetAppsStore.get().addPackage(app.packageName)
        val dao = AppComponent.provideDao(component)
        val shot = File(app.cacheDir, "page.png").apply {
            outputStream().use { Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        val server = ChatCompletionsServer.start()
        try {
            component.llmConfigManager.get().setBaseUrl(server.baseUrl())
            component.llmConfigManager.get().setApiKey("test-key")
            ActivityScenario.launch(MainActivity::class.java).use { scenario ->
                runCatching { compose.waitUntil(5_000) { compose.onAllNodesWithText("稍后").fetchSemanticsNodes().isNotEmpty() } }
                compose.onAllNodesWithText("稍后").fetchSemanticsNodes().forEach { _ -> compose.onAllNodesWithText("稍后").onFirst().performClick() }
                compose.onNodeWithText("探索地图").performClick()
                waitForText("Garroro")
                compose.onAllNodesWithText("Garroro").onFirst().performClick()
                waitForText("笔记（0）")
                compose.onNodeWithText("新建笔记").performScrollTo().performClick()
                waitForText("笔记正文")
                compose.onNode(hasSetTextAction()).performTextInput("打开设置，点击「蓝牙」")
                // 添加图片 opens the system picker; the picked image comes back as its result.
                compose.onNodeWithText("添加图片").performScrollTo().performClick()
                scenario.onActivity {
                    val request = generateSequence { shadowOf(it).nextStartedActivityForResult }
                        .first { r -> r.intent.action == Intent.ACTION_GET_CONTENT }
                    shadowOf(it).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(shot)))
                }
                waitForText("1 / 9")
                compose.onNodeWithText("创建").performClick()
                // Saved and parsed, the editor closes and the app's page lists the note.
                waitForText("笔记（1）")
                // The parse's outcome shows under the notes.
                waitForText("解析")
                val note = runBlocking { dao.getNotesByApp(app.packageName) }.single()
                assertEquals("打开设置，点击「蓝牙」", note.bodyText)
                val ref = "explore/notes/${note.id}/img/1_orig.png"
                assertTrue(note.imageRefsJson, ref in note.imageRefsJson)
                assertEquals(shot.length(), File(app.filesDir, ref).length())
                // Its image needs the OCR plugin, which is not installed: the parse stops before the model, retryable.
                assertEquals("NETWORK_FAILED", note.status)
                assertTrue(note.failureReason!!, note.failureReason!!.startsWith("OCR 插件不可用"))

                // Reopened: only its body is edited (its image stays), and it is parsed again.
                compose.onNodeWithText("打开设置，点击「蓝牙」", substring = true).performScrollTo().performClick()
                waitForText("编辑笔记")
                compose.onNodeWithText("已存图片 1 张", substring = true).assertExists()
                compose.onNode(hasSetTextAction()).performTextReplacement("打开设置，点击「WLAN」")
                compose.onNodeWithText("保存").performClick()
                waitForText("打开设置，点击「WLAN」 ·")
                val edited = runBlocking { dao.getNoteById(note.id) }!!
                assertEquals("打开设置，点击「WLAN」", edited.bodyText)
                assertEquals(note.imageRefsJson, edited.imageRefsJson)
                assertEquals("NETWORK_FAILED", edited.status)

                // The plugin installed from the marketplace (downloaded, checked and prepared by the app), the note saved
                // again parses: its text recogniser finds no text in the image, the model drafts from the body.
                repeat(2) { scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }; compose.waitForIdle() }
                waitForText("插件市场")
                compose.onNodeWithText("插件市场").performClick()
                waitForText("下载安装")
                compose.onNodeWithText("下载安装").performClick()
                compose.waitUntil(20_000) { PluginPreparer.isOcrPluginPrepared(app) }
                scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
                compose.onNodeWithText("探索地图").performClick()
                waitForText("Garroro")
                compose.onAllNodesWithText("Garroro").onFirst().performClick()
                compose.onNodeWithText("打开设置，点击「WLAN」", substring = true).performScrollTo().performClick()
                compose.onNodeWithText("保存").performClick()
                waitForText("打开设置，点击「WLAN」 · PARSED")
                assertEquals("[]", runBlocking { dao.getNoteById(note.id) }!!.ocrTextJson)
            }
        } finally {
            server.stop()
            catalogue.close()
            scriptProcess.destroy()
            System.clearProperty(PluginMarketplaceRepository.CATALOG_URL_PROPERTY)
            System.clearProperty("javax.net.ssl.trustStore")
        }
    }

    @Test
    fun aNoteIsSavedAndParsed() {
        val app = ApplicationProvider.getApplicationContext<Context>()
        val component = (app as InjectedApplication).generatedComponent() as AppComponent
        val server = ChatCompletionsServer.start()
        try {
            val llm = component.llmConfigManager.get()
            llm.setBaseUrl(server.baseUrl())
            llm.setApiKey("test-key")
            val vm = NoteComposerViewModel(app, component.fileRepository.get(), component.noteParser.get())
            val error = mutableStateOf<String?>(null)
            // Text only: no OCR, the model drafts the steps from the note.
            SaveNoteAction(false, vm, null, error, mutableStateOf("打开设置，点击「蓝牙」"), mutableStateOf(emptyList<Uri>()),
                mutableStateOf("org.sample.notes")).invoke()
            // A second tap while the first save works is ignored.
            SaveNoteAction(false, vm, null, error, mutableStateOf("again"), mutableStateOf(emptyList<Uri>()),
                mutableStateOf("org.sample.notes")).invoke()

            val end = System.currentTimeMillis() + 20_000
            while (vm.state.value !is NoteComposerViewModel.ParseState.Done) {
                check(System.currentTimeMillis() < end) { "timed out: ${vm.state.value}" }
                ShadowLooper.idleMainLooper()
                Thread.sleep(10)
            }
            val done = vm.state.value as NoteComposerViewModel.ParseState.Done
            val noteId = assertNotNull(done.noteId).let { done.noteId!! }
            val note = runBlocking { AppComponent.provideDao(component).getNoteById(noteId) }!!
            assertEquals("org.sample.notes", note.appPackage)
            assertEquals("打开设置，点击「蓝牙」", note.bodyText)
            // The model's draft passed the validator: the note is PARSED with a draft tapping 蓝牙, and the state says so.
            assertEquals(note.failureReason, "PARSED", note.status)
            assertTrue(done.message, done.message.startsWith("解析完成"))
            val step = runBlocking { AppComponent.provideDao(component).stepsForSequence(note.seqDraftId!!) }.single()
            assertEquals(ActionType.CLICK, step.actionType)
            assertTrue(step.locatorHintJson!!, "\"蓝牙\"" in step.locatorHintJson!!)
            assertEquals(1, runBlocking { AppComponent.provideDao(component).getNotesByApp("org.sample.notes") }.size)
        } finally {
            server.stop()
        }
    }
}
