package app.usage

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One LLM call's token usage.
 *
 * Token counts are non-null: a row is only written when the call reported usage.
 *
 * @property createdAtMs epoch millis at which the row was recorded.
 * @property provider LLM provider key.
 * @property model the model id; a blank id is recorded as `unknown`.
 * @property feature caller tag.
 */
@Entity(tableName = "llm_usage")
data class UsageRecordEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val createdAtMs: Long,
    val provider: String,
    val model: String,
    val promptTokens: Int,
    val completionTokens: Int,
    val feature: String,
)
