package app.ui.screen

import android.os.Looper
import app.di.AppComponent
import app.di.InjectedApplication
import app.share.fetchPolicy
import app.share.putPolicy
import app.share.registerUninstall
import app.share.requestUninstall
import backendstub.AccountLicenseBackend
import com.garroro.app.data.remote.BackendApis
import java.time.Duration
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.HttpException

/** The rules under the console's pair-code and share-policy jobs: countdown, code format, policy sync. */
@RunWith(RobolectricTestRunner::class)
class PairCodeAndPolicyRulesTest {
    private val app get() = RuntimeEnvironment.getApplication() as InjectedApplication
    private val component get() = app.generatedComponent() as AppComponent
    private val looper get() = shadowOf(Looper.getMainLooper())

    private fun idleUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            looper.idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun thePairCodeCountsDownStopsWhenHiddenAndExpiresAtZero() {
        val c = component
        val vm = DeviceManagementViewModel(c.workspaceRepository.get(), c.starredDevicesStore.get(), c.deviceLedger.get())
        fun dialog() = vm.state.value.pairCodeDialog

        vm.openPairCodeDialog()
        assertEquals(60 to false, dialog().countdownSec to dialog().expired)
        looper.idleFor(Duration.ofSeconds(1))
        assertEquals(59, dialog().countdownSec)

        // hiding the dialog ends the loop: the seconds stand still
        vm.state.update { it.copy(pairCodeDialog = it.pairCodeDialog.copy(visible = false)) }
        looper.idleFor(Duration.ofSeconds(5))
        assertEquals(59, dialog().countdownSec)

        // a new code starts again at 60 and is marked expired when it reaches 0
        vm.openPairCodeDialog()
        looper.idleFor(Duration.ofSeconds(59))
        assertEquals(1 to false, dialog().countdownSec to dialog().expired)
        looper.idleFor(Duration.ofSeconds(1))
        assertEquals(0 to true, dialog().countdownSec to dialog().expired)
    }

    @Test
    fun theCodeFieldKeepsDigitsButOnlyEightAsciiDigitsAreLookedUp() {
        val c = component
        val vm = ConsoleViewModel(
            app, c.workspaceRepository.get(), c.installedAppRepository.get(), c.scriptFacade.get(), c.licenseRepository.get(),
            c.skillSyncer.get(), c.licenseVerifierService.get(), c.exploreStore.get(), c.sharePolicyRemote.get(),
            c.updateChecker.get(),
        )
        val input = InputUpdater(0, vm)
        input("12345678")
        assertNull(vm.uiState.value.pairRedeemDialog) // no dialog, nothing typed into

        vm.openImport()
        input("12a-345678901")
        assertEquals("12345678", vm.uiState.value.pairRedeemDialog!!.codeInput)

        // other scripts' digits pass the field but not the lookup, which asks nothing of the server
        input("١٢٣٤٥٦٧٨٩")
        val typed = vm.uiState.value.pairRedeemDialog!!.codeInput
        assertEquals("١٢٣٤٥٦٧٨", typed)
        vm.lookupPairCode(typed)
        idleUntil { vm.uiState.value.pairRedeemDialog?.error != null }
        assertEquals("配对码格式无效", vm.uiState.value.pairRedeemDialog!!.error)
        assertTrue(runBlocking { c.licenseVerifierService.get().lookup(null) }.exceptionOrNull() is pair.PairCodeException.InvalidPairCodeFormat)
    }

    @Test
    fun theSharePolicyIsRefusedWhereTheLicenceIs() = runBlocking {
        AccountLicenseBackend(0).use { backend ->
            System.setProperty(BackendApis.BASE_URL_PROPERTY, backend.baseUrl())
            try {
                val remote = component.sharePolicyRemote.get()
                // without a key: fetch reads "no policy" and asks nothing; put and uninstall fail before a call
                assertNull(remote.fetchPolicy(" ").getOrThrow())
                assertTrue(remote.putPolicy("", true, false).exceptionOrNull() is IllegalArgumentException)
                assertTrue(remote.requestUninstall("").exceptionOrNull() is IllegalArgumentException)

                // the backend refuses: a 403 is a failure, not "no policy" (that is a 404 only)
                assertEquals(403, (remote.fetchPolicy("app-1").exceptionOrNull() as HttpException).code())
                // the console's put (policy save) and sync-uninstall (own-app delete) fail the same way
                assertEquals(403, (component.exploreStore.get().apply("app-1", true, false).exceptionOrNull() as HttpException).code())
                assertEquals(403, (remote.registerUninstall("app-1").exceptionOrNull() as HttpException).code())
            } finally {
                System.clearProperty(BackendApis.BASE_URL_PROPERTY)
            }
        }
    }
}
