/*
 * Suspends the calling coroutine for the given milliseconds without blocking its thread.
 */
package com.garroro.app.service.toolbar

import kotlinx.coroutines.delay

internal suspend fun delayedStep(delayMillis: Long) {
    delay(delayMillis)
}
