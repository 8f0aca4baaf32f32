package com.garroro.app.service.scriptprocess

import app.di.AppComponent
import app.di.InjectedApplication
import java.io.File
import java.security.MessageDigest
import java.util.Base64
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RunSessionPreparerTest {

    @Test
    fun refusesBadHashesMissingAndReusedStepTicketsWithTheirFailureCodes() {
        val app = RuntimeEnvironment.getApplication() as InjectedApplication
        val preparer = (app.generatedComponent() as AppComponent).sessionRegistry.get()
        val pkg = File(app.filesDir, "a.zlpkg").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }
        val hash = MessageDigest.getInstance("SHA-256").digest(pkg.readBytes()).joinToString("") { "%02x".format(it) }
        fun prepare(headHash: String, ticket: String, chainId: String?) = runBlocking {
            preparer.materialize(
                PrepareRunSessionRequest("r", "s1", "app1", "00", pkg.path, headHash, ticket, chainId, null),
            )
        }

        assertEquals("pkgHashMismatch", prepare("ab".repeat(32), "", null).errorCode)
        assertEquals("badStepTicket", prepare(hash, "", "chain-1").errorCode)

        val payload = """{"intent":"decrypt_runtime","runSessionId":"s1","pkgHeadHash":"$hash","ticketId":"t1","exp":${
            System.currentTimeMillis() / 1000 + 60}}"""
        val ticket = Base64.getUrlEncoder().withoutPadding().encodeToString(payload.toByteArray()) + ".a.b.c"
        // The ticket passes and the package (not a v5 envelope) is refused after it; the ticket is spent.
        assertEquals("prepareFailed", prepare(hash, ticket, "chain-1").errorCode)
        assertEquals("ticketConsumed", prepare(hash, ticket, "chain-1").errorCode)
    }
}
