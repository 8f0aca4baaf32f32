package app.ui.screen

import android.os.Looper
import app.di.AppComponent
import app.di.InjectedApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StyleDistillTest {
    @Test
    fun distillingWithoutTheUsersOwnApiKeyIsRefusedAndTheEditorIsFreeAgain() {
        val app = RuntimeEnvironment.getApplication() as InjectedApplication
        val c = app.generatedComponent() as AppComponent
        val vm = StyleSettingsViewModel(c.styleRepository.get(), c.licenseSigner.get())
        vm.openCreate()
        vm.setSamples("function run() { return 1 }\n".repeat(5))
        vm.distill()
        val deadline = System.currentTimeMillis() + 5_000
        while ((vm.state.value.busy || vm.state.value.error == null) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals("请先在「DeepSeek API 配置」填写你自己的 API Key；蒸馏会消耗你的额度", vm.state.value.error)
        assertFalse(vm.state.value.busy)
        assertNull(vm.distillJob)
    }
}
