package com.garroro.app.ui.component.scrollstep

/** What a scroll-step component looks for: a text, a control or an image. */
enum class ScrollStepKind(val value: String) {
    TEXT("text"),
    CONTROL("control"),
    IMAGE("image");

    companion object {
        /** Unknown or missing values give [TEXT]. */
        fun fromValue(value: String?): ScrollStepKind =
            entries.firstOrNull { it.value.equals(value, ignoreCase = true) || it.name.equals(value, ignoreCase = true) } ?: TEXT
    }
}
