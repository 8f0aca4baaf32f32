package app.license

import app.database.entity.LicenseActivationEntity
import app.di.AppComponent
import app.di.InjectedApplication
import app.license2.LicenseException
import app.license2.LicenseState
import kotlinx.coroutines.runBlocking
import backendstub.AccountLicenseBackend
import com.garroro.app.data.remote.BackendApis
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LicenseRepoTest {
    @Test
    fun noRecordABadTicketOrARevocationNeverUnlocks(): Unit = runBlocking {
        val c = (RuntimeEnvironment.getApplication() as InjectedApplication).generatedComponent() as AppComponent
        val repo = c.licenseRepository.get()
        val dao = c.appDatabase.get().riskEventDao()
        fun record(pkg: String, status: String) =
            LicenseActivationEntity(pkg, ByteArray(32) { 7 }, "not-a-signed-ticket", System.currentTimeMillis(), 0L, status, 0L)

        assertEquals(LicenseState.UNKNOWN, repo.checkStatus("none").state)
        assertThrows(LicenseException.NotActivatedException::class.java) { runBlocking { repo.unlockLicense("none") } }

        dao.insertEntity(record("forged", "ACTIVE"))
        assertEquals(LicenseState.UNKNOWN, repo.checkStatus("forged").state)
        assertThrows(LicenseException.TicketInvalidException::class.java) { runBlocking { repo.unlockLicense("forged") } }

        dao.insertEntity(record("revoked", "REVOKED"))
        (repo as LicenseRepo).refreshState("revoked")
        assertEquals(LicenseState.REVOKED, repo.observeState().value.state)
        assertThrows(LicenseException.RevokedException::class.java) { runBlocking { repo.unlockLicense("revoked") } }
    }

    @Test
    fun activationRefusedByTheServerOrUnreachableStoresNothing(): Unit = runBlocking {
        val repo = ((RuntimeEnvironment.getApplication() as InjectedApplication).generatedComponent() as AppComponent).licenseRepository.get()
        AccountLicenseBackend(0).use { backend ->
            System.setProperty(BackendApis.BASE_URL_PROPERTY, backend.baseUrl())
            try {
                val refused = repo.syncLicense("pkg.a", "CODE-1").exceptionOrNull()
                assertEquals("license_refused", (refused as LicenseException.ServerRejectedException).reason)
            } finally {
                System.clearProperty(BackendApis.BASE_URL_PROPERTY)
            }
        }
        // The service was built against the stand-in, now closed: the next call cannot reach it.
        assertTrue(repo.syncLicense("pkg.a", "CODE-1").exceptionOrNull() is LicenseException.NetworkFailureException)
        assertEquals(LicenseState.UNKNOWN, repo.checkStatus("pkg.a").state)
    }
}
