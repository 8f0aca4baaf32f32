package app.ui.screen

import android.Manifest
import android.content.ComponentName
import android.content.Context
import android.location.LocationManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import app.di.InjectedApplication
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BtSendScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun bluetoothSendAsksForMissingPermissionsThenForLocationBeforeListingDevices() {
        val app = ApplicationProvider.getApplicationContext<Context>() as InjectedApplication
        val c = app.generatedComponent() as AppComponent
        val vm = ShareViewModel(
            AppComponent.provideShareChannels(c), c.bluetoothChannel.get(), c.lanDiscovery.get(),
            c.deviceLedger.get(), c.secureRandomHolder.get(), c.deviceIdentity.get(),
        )
        val location = shadowOf(app.getSystemService(LocationManager::class.java))
        location.setLocationEnabled(false)
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        val scenario = ActivityScenario.launch(ComponentActivity::class.java).onActivity { activity ->
            activity.setContent { BtSendScreen(byteArrayOf(1), "demo", {}, vm) }
        }
        compose.onNodeWithText("蓝牙发送").assertExists()
        compose.onNodeWithText("需要权限").assertExists()
        compose.onNodeWithText("附近设备（蓝牙连接）、附近设备（蓝牙扫描）、位置信息（搜索附近蓝牙必需）").assertExists()

        // Granted, but the system location switch is off: the location gate comes next.
        shadowOf(app).grantPermissions(
            Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.ACCESS_COARSE_LOCATION,
        )
        compose.onNodeWithText("重新检测").performClick()
        compose.onNodeWithText("需要开启定位").assertExists()

        location.setLocationEnabled(true)
        compose.onNodeWithText("重新检测").performClick()
        compose.onNodeWithText("需要开启定位").assertDoesNotExist()
        compose.onNodeWithText("需要权限").assertDoesNotExist()
        scenario.close()
    }
}
