package agent.plan

import java.util.UUID

/**
 * A choice card the agent puts before the user and waits on (ask_user, project_save): a question,
 * 2..n options and, if [allowOther], a free-text answer.
 */
data class ChoiceRequest(
    val cardTitle: String,
    val question: String,
    val options: List<ChoiceOption>,
    val allowOther: Boolean,
    val otherHint: String? = null,
    val previews: List<FilePreview> = emptyList(),
    val defaultOptionId: String? = null,
    val confirmLabel: String? = null,
    val maxSelect: Int = 1,
    val id: String = UUID.randomUUID().toString(),
)

data class ChoiceOption(
    val id: String,
    val label: String,
    val description: String? = null,
) {
    /** The option's id under the name the project_save card uses. */
    val key: String get() = id
}

/** A file shown on a choice card before the user decides (name, one-line subtitle, text). */
data class FilePreview(
    val name: String,
    val subtitle: String,
    val content: String,
)
