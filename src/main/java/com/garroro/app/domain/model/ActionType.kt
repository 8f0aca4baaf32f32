package com.garroro.app.domain.model

/**
 * Enumeration of all supported automation action types.
 */
enum class ActionType {
    /** Single tap. */
    CLICK,

    /** Long press. */
    LONG_CLICK,

    /** Scroll gesture. */
    SCROLL,

    /** Swipe gesture. */
    SWIPE,

    /** Automatic scrolling. */
    AUTO_SCROLL,

    /** Text input. */
    TEXT_INPUT,
}
