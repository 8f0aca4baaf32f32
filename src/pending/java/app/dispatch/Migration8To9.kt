package app.dispatch

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration8To9(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {

    override fun migrate(db: SupportSQLiteDatabase) {
        // NOT NULL needs a default, so existing rows are filled with 0.
        db.execSQL("ALTER TABLE workspec ADD COLUMN `run_in_foreground` INTEGER NOT NULL DEFAULT 0")
    }

    companion object {

        @JvmField
        val MIGRATION_8_9: Migration8To9 = Migration8To9(8, 9)

    }
}
