@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.garroro.app.service.scriptprocess

import android.app.Application
import android.content.Intent
import app.core.Prefs
import app.runtime2.UpstreamInitializer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UntrustedScriptEngineServiceTest {

    @Test
    fun runsAScriptOverTheBinderAndReportsItsError() {
        assertTrue(UpstreamInitializer.initLormeRex(RuntimeEnvironment.getApplication()))
        Prefs.upstreamReady = true
        val service = Robolectric.buildService(UntrustedScriptEngineService::class.java).create().get()
        val binder = IUntrustedScriptService.Stub.asInterface(service.onBind(Intent()))

        val ok = binder.executeScriptContent(UntrustedScriptRequest("r1", "'a' + 'b'"))
        assertTrue(ok.toString(), ok.success)
        assertEquals("ab", ok.output)

        val failed = binder.executeScriptContent(UntrustedScriptRequest("r2", "\nmissing()"))
        assertFalse(failed.success)
        assertTrue(failed.errorMessage, failed.errorMessage!!.contains("missing") && failed.errorMessage!!.contains("#2"))
    }
}
