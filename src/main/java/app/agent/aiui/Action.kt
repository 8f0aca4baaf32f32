package app.agent.aiui

/**
 * Every variant carries a label. Invalid has none of its own and reports an empty one.
 */
sealed interface Action {
    val label: String

    /**
     * Locator and coordinates are all nullable, so a click may name either a node or a point.
     */
    data class Click(
        val locator: Locator?,
        val x: Int?,
        val y: Int?,
        override val label: String,
    ) : Action

    data class LongClick(
        val locator: Locator,
        override val label: String,
    ) : Action

    data class InputText(
        val locator: Locator,
        val text: String,
        override val label: String,
    ) : Action

    data class Swipe(
        val direction: String?,
        val x1: Int?,
        val y1: Int?,
        val x2: Int?,
        val y2: Int?,
        override val label: String,
    ) : Action

    data class Back(
        override val label: String,
    ) : Action

    data class Home(
        override val label: String,
    ) : Action

    data class Locator(
        val kind: String,
        val value: String,
    )

    data class Invalid(
        val reason: String,
    ) : Action {
        /**
         * Always empty, so callers cannot rely on label being non-empty.
         */
        override val label: String
            get() = ""
    }
}
