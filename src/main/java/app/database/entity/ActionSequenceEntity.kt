/*
 * Room row for the action_sequences table; the default id of 0 lets Room assign a new id on
 * insert.
 */
package app.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "action_sequences")

data class ActionSequenceEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val name: String,
    val description: String?,
    val createdAt: Long,
    val updatedAt: Long
)
