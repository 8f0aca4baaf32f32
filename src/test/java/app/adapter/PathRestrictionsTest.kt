package app.adapter

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class PathRestrictionsTest {
    @Test
    fun scriptsCannotReachProcOrTheAppsPrivateFolders() {
        assertTrue(PathRestrictions.isRestrictedPath("/proc/self/maps", false))
        assertTrue(PathRestrictions.isRestrictedPath("/sdcard/../proc/1/cmdline", false))
        assertTrue(PathRestrictions.isRestrictedPath("/data/data/x/databases/automation_db", false))
        assertTrue(PathRestrictions.isRestrictedPath("/data/data/x/files/apps/p/main.js", false))
        assertFalse(PathRestrictions.isRestrictedPath("/sdcard/scripts/main.js", false))
        // the trusted shell skips the path rules, but never reaches the database files
        assertFalse(PathRestrictions.isRestrictedPath("/proc/self/maps", true))
        assertFalse(PathRestrictions.containsAutomationDb("data/automation_db-wal", true))
        assertTrue(PathRestrictions.containsAutomationDb("data/my_automation_db", true))
    }
}
