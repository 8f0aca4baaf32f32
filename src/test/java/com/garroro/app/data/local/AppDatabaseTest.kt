package com.garroro.app.data.local

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppDatabaseTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun opensAtVersion27AndMigratesA25DatabaseKeepingItsRows() {
        val fresh = AppDatabase.create(app)
        assertEquals(27, fresh.openHelper.writableDatabase.version)
        fresh.close()

        // Turn the file back into a v25 one: installed_apps without the columns v26 and v27 add.
        val file = app.getDatabasePath("automation_db")
        SQLiteDatabase.openDatabase(file.path, null, SQLiteDatabase.OPEN_READWRITE).use { db ->
            db.execSQL("DROP TABLE installed_apps")
            db.execSQL("CREATE TABLE installed_apps (id TEXT NOT NULL, name TEXT NOT NULL, encryptedFileName TEXT NOT NULL, mainScript TEXT NOT NULL, uiMainScript TEXT, rights TEXT NOT NULL, iconPath TEXT, version TEXT NOT NULL, createdAt INTEGER NOT NULL, updatedAt INTEGER NOT NULL, protectionLevel TEXT, licenseMode TEXT, PRIMARY KEY(id))")
            db.execSQL("INSERT INTO installed_apps VALUES ('a1', 'Demo', 'a1.enc', 'main.js', NULL, 'OWN', NULL, '1.0.0', 1, 2, 'max', NULL)")
            db.execSQL("INSERT INTO risk_events (ts, type, extra, uploaded) VALUES (5, 'hook', '{}', 0)")
            db.version = 25
        }

        val migrated = AppDatabase.create(app)
        val db = migrated.openHelper.writableDatabase
        assertEquals(27, db.version)
        db.query("SELECT name, protectionLevel, author, allowBtShare, allowLanShare FROM installed_apps WHERE id = 'a1'").use { c ->
            c.moveToFirst()
            assertEquals("Demo", c.getString(0))
            assertEquals("max", c.getString(1))
            assertEquals(true, c.isNull(2))
            assertEquals(0, c.getInt(3))
            assertEquals(0, c.getInt(4))
        }
        db.query("SELECT COUNT(*) FROM risk_events").use { c -> c.moveToFirst(); assertEquals(1, c.getInt(0)) }
        migrated.close()
    }
}
