package agent.memory

import android.app.Application
import androidx.room.Room
import com.garroro.app.data.local.AppDatabase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AgentMemoryStoreTest {
    @Test
    fun insertsListsAndRemovesEntriesPerScope() = runBlocking {
        val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java).build()
        val dao = db.agentMemoryDao()
        val store = AgentMemoryStore(dao)
        store.writeValue(" k ", "v1", "")
        store.writeValue("k", "v2", "global") // same (key, scope): replaces
        store.writeValue("k", "other", "task")
        assertEquals("v2", store.get("k", " "))
        assertEquals("other", store.get("k", "task"))
        assertEquals(2, dao.observe(listOf("global", "task")).first().size)

        dao.delete("k", "global")
        assertNull(store.get("k", "global"))
        assertEquals(listOf("task"), dao.observe(listOf("global", "task")).first().map { it.scope })
        db.close()
    }
}
