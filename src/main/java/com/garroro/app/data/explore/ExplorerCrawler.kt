package com.garroro.app.data.explore

import java.util.concurrent.atomic.AtomicBoolean

/**
 * The autonomous explorer: [started] is true while a crawl of a target app runs, and other
 * automation (the agent's ui_act) refuses to act meanwhile.
 */
class ExplorerCrawler {
    val started = AtomicBoolean(false)

    /** Set to ask a running crawl to stop after its current step. */
    val stopRequested = AtomicBoolean(false)
}
