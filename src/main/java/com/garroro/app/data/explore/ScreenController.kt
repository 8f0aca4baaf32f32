package com.garroro.app.data.explore

import app.crawl.CrawlScreen

/** What the crawl engine reads the target screen through: one capture per call, and a short wait between reads. */
interface ScreenController {
    /** The current screen, or null when it cannot be read. */
    fun readScreen(): CrawlScreen?

    /** Waits before the next read, so the screen can settle. */
    fun pause()
}
