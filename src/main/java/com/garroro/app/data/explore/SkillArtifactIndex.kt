package com.garroro.app.data.explore

import androidx.room.RoomDatabase
import java.util.concurrent.Callable

/**
 * One stored skill pack artifact (table explorer_skill_artifacts): the report and graph document
 * of a skill pack, the screen it was made on, and when.
 */
data class SkillArtifactIndex(
    val toolId: String,
    val packageName: String,
    val artifactJson: String,
    val screenDensity: String,
    val createdAt: Long,
) {
    companion object {
        /** Also run before each read and write, so databases created before the table get it. */
        const val CREATE_SQL = "CREATE TABLE IF NOT EXISTS `explorer_skill_artifacts` (`toolId` TEXT NOT NULL, " +
            "`packageName` TEXT NOT NULL, `artifactJson` TEXT NOT NULL, `screenDensity` TEXT NOT NULL, " +
            "`createdAt` INTEGER NOT NULL, PRIMARY KEY(`toolId`))"

        @JvmStatic
        fun insertCallable(db: RoomDatabase, artifact: SkillArtifactIndex): Callable<Unit> = Callable {
            val sql = db.openHelper.writableDatabase
            sql.execSQL(CREATE_SQL)
            sql.execSQL(
                "INSERT OR REPLACE INTO `explorer_skill_artifacts` (`toolId`,`packageName`,`artifactJson`,`screenDensity`,`createdAt`) VALUES (?,?,?,?,?)",
                arrayOf<Any?>(artifact.toolId, artifact.packageName, artifact.artifactJson, artifact.screenDensity, artifact.createdAt),
            )
        }

        @JvmStatic
        fun countCallable(db: RoomDatabase, packageName: String): Callable<Int> = Callable {
            val sql = db.openHelper.writableDatabase
            sql.execSQL(CREATE_SQL)
            sql.query("SELECT COUNT(*) FROM explorer_skill_artifacts WHERE packageName = ?", arrayOf<Any?>(packageName)).use { c ->
                if (c.moveToFirst() && !c.isNull(0)) c.getInt(0) else 0
            }
        }
    }
}
