package agent.tools

import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class LoopGuardTest {
    @Test
    fun stopsTheFourthIdenticalCallAndResetsOnProgress() {
        val guard = LoopGuard()
        repeat(3) { assertNull(guard.checkRepeat("workspace_list", "{}", "a.txt", true)) }
        val stop = guard.checkRepeat("workspace_list", "{}", "a.txt", true)
        assertNotNull(stop)
        assertTrue(stop!!.contains("workspace_list"))

        // a changed result, or the same text with another ok flag, is progress: the count restarts
        val fresh = LoopGuard()
        repeat(3) { assertNull(fresh.checkRepeat("workspace_get", "{\"path\":\"a\"}", "x", true)) }
        assertNull(fresh.checkRepeat("workspace_get", "{\"path\":\"a\"}", "x", false))
        assertNull(fresh.checkRepeat("workspace_get", "{\"path\":\"a\"}", "y", true))
    }
}
