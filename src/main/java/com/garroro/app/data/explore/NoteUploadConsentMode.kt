package com.garroro.app.data.explore

/** Whether a note upload asks the user for consent first or was granted beforehand. */
enum class NoteUploadConsentMode {
    PROMPT_EVERY_TIME,
    PRESET_GRANTED,
}
