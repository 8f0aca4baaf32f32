package pacing

import kotlinx.coroutines.yield

/** Gives the UI a turn: the agent's publishers call it after each message upsert before publishing goes on. */
suspend fun yieldToUi() {
    yield()
}
