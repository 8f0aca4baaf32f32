package app.database.entity

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * A recorded action row of user_actions; sequenceId belongs to action_sequences (cascade delete).
 */
@Entity(
    tableName = "user_actions",
    foreignKeys = [ForeignKey(
        entity = ActionSequenceEntity::class,
        parentColumns = ["id"],
        childColumns = ["sequenceId"],
        onDelete = ForeignKey.CASCADE
    )],
    indices = [Index(value = ["sequenceId"])]
)
data class UserActionEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val actionType: String,
    val targetText: String?,
    val targetId: String?,
    val targetClassName: String?,
    val targetContentDescription: String?,
    val coordinateX: Float,
    val coordinateY: Float,
    val endCoordinateX: Float,
    val endCoordinateY: Float,
    val timestamp: Long,
    val packageName: String?,
    val activityName: String?,
    val sequenceId: Long,
    val inputText: String?,
    val hierarchyPath: String?,
    val actionSubtype: String?,
    val locatorMode: String,
    val selectorCandidatesJson: String?,
    val selectedSelectorJson: String?,
    val autoScrollSpecJson: String?
)
