package com.garroro.app.service

/** How user actions are recorded; precision mode records each action at its exact position. */
enum class RecordMode {
    PRECISION,
}
