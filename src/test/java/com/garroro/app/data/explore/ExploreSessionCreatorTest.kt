package com.garroro.app.data.explore

import android.app.Application
import androidx.room.Room
import com.garroro.app.data.local.AppDatabase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ExploreSessionCreatorTest {
    private val payload =
        """{"schemaVersion":1,"nodes":[{"id":"home","label":"Home"}],"edges":[{"from":"home","to":"home"}],"assertions":[{"id":"a1","kind":"text"}]}"""

    @Test
    fun savesAMapEntryReadsItBackAndBumpsItsVersion() = runBlocking {
        val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java).build()
        val dao = db.explorerMapDao()
        val creator = ExploreSessionCreator(dao)

        creator.createSession(" map-1 ", "  Settings map ", payload, "  ")
        val first = dao.findByKey("map-1")!!
        assertEquals(listOf("Settings map", "user", payload), listOf(first.title, first.source, first.payloadJson))
        assertEquals(1, first.version)

        // the same id again replaces the row with the next version
        creator.createSession("map-1", "Settings map v2", payload, "skill_store")
        val second = dao.findByKey("map-1")!!
        assertEquals(2, second.version)
        assertEquals("skill_store", second.source)
        assertEquals(listOf("map-1"), dao.search(10, "v2").map { it.id })
        assertEquals(1, dao.list(10).size)

        // a payload that fails validation never reaches the table
        val rejected = runCatching { creator.createSession("map-2", "Bad", """{"schemaVersion":2}""", "user") }
        assertTrue(rejected.isFailure)
        assertNull(dao.findByKey("map-2"))
        db.close()
    }
}
