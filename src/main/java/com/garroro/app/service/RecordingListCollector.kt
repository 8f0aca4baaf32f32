/*
 * While recording, it republishes the live action count on every list change, and it refreshes the
 * ball every time.
 */
package com.garroro.app.service

import com.garroro.app.service.FloatingBallService.RecordResult
import com.garroro.app.domain.model.UserAction
import kotlinx.coroutines.flow.FlowCollector

class RecordingListCollector(private val service: FloatingBallService) : FlowCollector<List<UserAction>> {
    override suspend fun emit(list: List<UserAction>) {
        // Outside recording nothing is published, so a final result set on stop is not overwritten
        // by a later list value.
        if (service.isRecording) {
            FloatingBallService.recordResults.value = RecordResult.Started(list.size)
        }
        service.refreshBall()
    }
}
