package pair

import app.di.InjectedApplication
import app.license2.InstalledAppRepository
import app.llm.DeviceIdentityProvider
import app.share.PackageBuilder
import backendstub.PairCodeBackend
import com.garroro.app.data.remote.BackendApis
import com.garroro.app.data.remote.LicenseApiService
import com.garroro.app.domain.model.AppPackageManifest
import com.garroro.app.domain.model.AppRights
import com.garroro.app.domain.model.InstalledApp
import com.garroro.app.domain.model.ProtectionLevel
import java.io.File
import java.lang.reflect.Proxy
import javax.crypto.KeyGenerator
import kotlin.random.Random
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

private val unreached = Proxy.newProxyInstance(
    InstalledAppRepository::class.java.classLoader, arrayOf(InstalledAppRepository::class.java),
) { _, method, _ -> throw UnsupportedOperationException(method.name) } as InstalledAppRepository

@RunWith(RobolectricTestRunner::class)
class PairCodeRepositoryTest {
    /** Takes what a redeem installs; nothing else of the installed-app store is reached. */
    private class Received : InstalledAppRepository by unreached {
        var bytes: ByteArray? = null

        override suspend fun install(
            packageBytes: ByteArray, rights: AppRights, author: String?, sharePolicyKey: String?,
        ): Result<InstalledApp> {
            bytes = packageBytes
            return Result.success(
                InstalledApp("a1", "Demo", "a1.zlpkg", "main.js", null, rights, null, "1.0.0", 0, 0, null, null, author, null, true, true),
            )
        }
    }

    @Test
    fun aPublishedCodeRedeemsToTheSamePackageBytes() = runBlocking {
        PairCodeBackend(0).use { backend ->
            val app = RuntimeEnvironment.getApplication() as InjectedApplication
            val client = OkHttpClient()
            val received = Received()
            val repo = PairCodeRepository(
                app, BackendApis.create(LicenseApiService::class.java, client, backend.baseUrl()), client, received,
                PairCodeStore(app), DeviceIdentityProvider(app),
            )
            // a packed project (the own app's .zlpkg bytes, as the console publishes them)
            val project = File(app.cacheDir, "pair-demo").apply { deleteRecursively() }
            File(project, "scripts").mkdirs()
            File(project, "scripts/main.js").writeText("log('hi')")
            File(project, "resources/blob.bin").apply { parentFile!!.mkdirs() }.writeBytes(Random(1).nextBytes(70_000))
            val kek = KeyGenerator.getInstance("AES").apply { init(256) }.generateKey()
            val pkg = PackageBuilder().sealPackage(
                project, AppPackageManifest("Demo", mainScript = "scripts/main.js"), kek, null, false, ProtectionLevel.STANDARD,
            )

            val published = repo.publish(pkg, "Demo", "app-1", "pkg-1").getOrThrow()
            assertTrue(published.code.matches(Regex("\\d{8}")))
            assertEquals(published.code, repo.localStore.loadPairCode("app-1")!!.code)
            val lookup = repo.lookup(" ${published.code} ").getOrThrow()
            assertEquals("Demo" to pkg.size.toLong(), lookup.appName to lookup.sizeBytes)

            val redeemed = repo.redeemPairCode(published.code).getOrThrow()
            assertArrayEquals(pkg, received.bytes)
            assertEquals(AppRights.RECEIVED to lookup.author, redeemed.rights to redeemed.author)

            // a malformed code fails before any request; an unknown one maps the server's notFound
            assertTrue(repo.lookup("1234567").exceptionOrNull() is PairCodeException.InvalidPairCodeFormat)
            val other = if (published.code == "00000000") "00000001" else "00000000"
            assertTrue(repo.redeemPairCode(other).exceptionOrNull() is PairCodeException.PairCodeNotFound)
        }
    }
}
