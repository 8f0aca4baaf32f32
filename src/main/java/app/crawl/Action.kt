package app.crawl

/** One executable crawl action (点 / 长按 / 上滑 / 返回), keyed for de-duplication. */
sealed class Action {
    abstract fun key(): String

    data class Tap(val target: ActionTarget) : Action() {
        /**
         * The "tap:" and "long:" prefixes keep a tap and a long press on the same target from
         * sharing one key.
         */
        override fun key(): String = "tap:${target.dedupeKeyValue}"
    }

    data class LongPress(val target: ActionTarget) : Action() {
        override fun key(): String = "long:${target.dedupeKeyValue}"
    }

    data object Scroll : Action() {
        override fun key(): String = "scroll"
    }

    data object Back : Action() {
        override fun key(): String = "back"
    }
}
