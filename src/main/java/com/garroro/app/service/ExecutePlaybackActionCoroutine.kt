package com.garroro.app.service

import com.garroro.app.domain.model.UserAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock

// Runs one playback action while holding the service's playback lock
class ExecutePlaybackActionCoroutine(
    val service: FloatingBallService,
    val action: UserAction
) : suspend (CoroutineScope) -> Boolean {

    /**
     * Holding playbackMutex means actions run through this class never overlap; the result is
     * runPlaybackAction's.
     */
    override suspend fun invoke(scope: CoroutineScope): Boolean =
        service.playbackMutex.withLock {
            service.runPlaybackAction(action)
        }
}
