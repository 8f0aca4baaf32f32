package com.garroro.app.virtualscreen

import app.dispatch2.HelloAuth
import java.io.ByteArrayInputStream
import java.security.Permission
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

/** The helper's entry refuses to run outside the shell user, with its message and exit code 3. */
@RunWith(RobolectricTestRunner::class)
class HelperMainTest {
    private class Exit(val status: Int) : SecurityException()

    @Suppress("DEPRECATION")
    private fun exitStatusOf(args: Array<String>, stdin: String): Int {
        val previousIn = System.`in`
        System.setIn(ByteArrayInputStream(stdin.toByteArray()))
        System.setSecurityManager(object : SecurityManager() {
            override fun checkExit(status: Int) = throw Exit(status)
            override fun checkPermission(perm: Permission) {}
        })
        try {
            HelperMain.main(args)
            return -1
        } catch (e: Exit) {
            return e.status
        } finally {
            System.setSecurityManager(null)
            System.setIn(previousIn)
        }
    }

    @Test
    fun anAppUidIsRefusedAsNotTheShell() {
        val uid = android.os.Process.myUid()

        val status = exitStatusOf(arrayOf("com.example.app", "$uid", "ab".repeat(32), "1"), HelloAuth.newNonce() + "\n")

        assertEquals(3, status)
        assertEquals("must run as shell (uid 2000), not $uid", ShadowLog.getLogsForTag("ZhiliuHelper").last().msg)
    }
}
