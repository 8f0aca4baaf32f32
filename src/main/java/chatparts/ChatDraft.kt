package chatparts

import app.ui.ChipTextUtils

/** The chat input as text: each chip placeholder of the input replaced by its mention. */
object ChatDraft {
    fun create(text: String, mentions: List<Any?>): String =
        ChipTextUtils.expandChipPlaceholders(text, mentions.filterIsInstance<ChipTextUtils.Chip>())
}
