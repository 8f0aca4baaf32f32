package app.license

import app.database.entity.LicenseActivationEntity
import app.di.AppComponent
import app.di.InjectedApplication
import app.license2.LicenseException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LicenseExecutorTest {
    private fun refusal(block: suspend () -> Unit): Throwable = runBlocking {
        try {
            block()
            fail("exec step was not refused")
            throw AssertionError()
        } catch (e: LicenseException) {
            e
        }
    }

    @Test
    fun anExecStepNeedsAnActivatedChainAndAnIntactKey() {
        val c = (RuntimeEnvironment.getApplication() as InjectedApplication).generatedComponent() as AppComponent
        val executor = c.lcsExecCoordinator.get()
        val ledger = c.appDatabase.get().riskEventDao()
        val step = suspend { executor.acquireStepTicket("pkg1", "run1", "head1"); Unit }

        assertTrue(refusal(step) is LicenseException.NotActivatedException)

        runBlocking { ledger.insertEntity(LicenseActivationEntity("pkg1", ByteArray(60), "t", 0, 0, "ACTIVE", 0)) }
        assertTrue(refusal(step) is LicenseException.TicketInvalidException)

        // A chain whose wrapped key is all zeros (offloaded to an absent vault) cannot be unwrapped.
        runBlocking {
            ledger.insertEntity(
                LicenseActivationEntity("pkg1", ByteArray(60), "t", 0, 0, "ACTIVE", 0, chainId = "c1", lastTranscript = "0123456789"),
            )
        }
        assertTrue(refusal(step) is LicenseException.LedgerCorruptException)
    }
}
