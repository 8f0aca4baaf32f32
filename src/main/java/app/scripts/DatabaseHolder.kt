package app.scripts

import androidx.room.RoomDatabase

/** A DAO of the scripts table, seen by the callables it hands to Room: it holds its database. */
interface DatabaseHolder {
    val database: RoomDatabase
}
