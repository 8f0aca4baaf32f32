package app.ui.screen

import android.content.Context
import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import app.share.PermissionUtils
import java.net.InetAddress
import org.robolectric.Shadows.shadowOf
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import app.di.InjectedApplication
import backendstub.PairCodeBackend
import com.garroro.app.data.remote.BackendApis
import com.garroro.app.ui.MainActivity
import java.io.File
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The console's row menu → publish sheet → 分享 / 发布, and the import button's pair-code redeem. */
@RunWith(RobolectricTestRunner::class)
class ConsolePublishTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val backend = PairCodeBackend(0)
    private val app get() = ApplicationProvider.getApplicationContext<Context>() as InjectedApplication
    private val component get() = app.generatedComponent() as AppComponent

    @Before
    fun start() {
        System.setProperty(BackendApis.BASE_URL_PROPERTY, backend.baseUrl())
        app.getSharedPreferences("garroro_onboarding", Context.MODE_PRIVATE).edit().putBoolean("onboarding_done", true).commit()
        val project = File(component.workspaceRepository.get().getScriptsDir(), "projects/alpha")
        File(project, "scripts").mkdirs()
        File(project, "scripts/main.js").writeText("log('alpha')")
    }

    @After
    fun stop() {
        System.clearProperty(BackendApis.BASE_URL_PROPERTY)
        backend.close()
    }

    private fun waitForText(text: String, substring: Boolean = false) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text, substring = substring).fetchSemanticsNodes().isNotEmpty() }

    /** Long press on the project row, 打包分享, protection off unless [protected]: the sheet's publish options. */
    private fun openPublishSheet(protected: Boolean = false) {
        compose.onNode(hasScrollToNodeAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange)).performScrollToNode(hasTestTag("console_project_alpha"))
        compose.onNodeWithTag("console_project_alpha").performTouchInput { longClick() }
        compose.onNodeWithText("打包分享").performClick()
        waitForText("加密保护")
        if (!protected) compose.onAllNodes(isToggleable()).onFirst().performClick()
    }

    @Test
    fun aProtectedProjectsShareOpensThePackDialog() {
        ActivityScenario.launch(MainActivity::class.java).use {
            openPublishSheet(protected = true)
            compose.onNodeWithText("分享").performScrollTo().performClick()
            waitForText("确认打包")
        }
    }

    @Test
    fun theRowMenuOpensThePublishSheetWhoseShareReachesTheBluetoothSendScreen() {
        ActivityScenario.launch(MainActivity::class.java).use {
            openPublishSheet()
            compose.onNodeWithText("分享").performScrollTo().performClick()
            waitForText("蓝牙发送")
        }
    }

    @Test
    fun aPublishedPairCodeIsLookedUpAndRedeemedFromTheConsole() {
        ActivityScenario.launch(MainActivity::class.java).use {
            openPublishSheet()
            compose.onNodeWithText("发布").performScrollTo().performClick()
            waitForText("配对码：", substring = true)
            val shown = compose.onAllNodesWithText("配对码：", substring = true).onFirst().fetchSemanticsNode()
            val code = shown.config[SemanticsProperties.Text].joinToString("").substringAfter("配对码：")
            compose.onNodeWithText("关闭").performClick()

            compose.onNodeWithContentDescription("导入").performClick()
            val wrong = if (code == "00000000") "00000001" else "00000000"
            // only eight digits can be looked up
            compose.onNodeWithText("配对码").performTextInput("1234567")
            compose.onNodeWithText("查询").assertIsNotEnabled()
            compose.onNodeWithText("1234567").performTextReplacement(wrong)
            compose.onNodeWithText("查询").performClick()
            waitForText("配对码不存在")

            compose.onNodeWithText(wrong).performTextReplacement(code)
            compose.onNodeWithText("查询").performClick()
            waitForText("应用：alpha")
            // Downloaded and checked, the package reaches the installer, which takes app packages
            // only: an unprotected project is published as its plain zip and refused there.
            compose.onNodeWithText("下载安装").performClick()
            waitForText("无效包魔数")
        }
    }

    @Test
    fun theSheetsLanShareListsTheLanReceiverStartedInTheTest() {
        shadowOf(app).grantPermissions(*PermissionUtils.getBasePermissions())
        val receiver = component.channelCoordinator.get()
        receiver.startListening()
        compose.waitUntil(10_000) { component.lanDiscovery.get().listenPort != null }
        val port = component.lanDiscovery.get().listenPort!!
        ActivityScenario.launch(MainActivity::class.java).use {
            openPublishSheet()
            compose.onNodeWithText("局域网分享").performScrollTo().performClick()
            waitForText("局域网发送")
            // The test plays the network's mDNS: the receiver is found under another name and
            // resolves to its listening port on this machine.
            val nsd = shadowOf(app.getSystemService(NsdManager::class.java))
            val type = "_sampledrop._tcp."
            compose.waitUntil(10_000) { nsd.getDiscoveryListeners(type)?.isNotEmpty() == true }
            val found = NsdServiceInfo().apply { serviceName = "receiver"; serviceType = type }
            nsd.getDiscoveryListeners(type)!!.first().onServiceFound(found)
            val resolved = NsdServiceInfo().apply {
                serviceName = "receiver"; serviceType = type; host = InetAddress.getLoopbackAddress(); this.port = port
            }
            nsd.getResolveListeners(found)!!.first().onServiceResolved(resolved)
            waitForText("receiver")
        }
    }
}
