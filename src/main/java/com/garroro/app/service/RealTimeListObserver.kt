/*
 * Hands every action-list value to one RecordingListCollector bound to the service, and stays
 * suspended for as long as that collection runs.
 */
package com.garroro.app.service

/**
 * 监听 [FloatingBallState.actionsStateFlow]：录制中时以当前列表长度发布 RecordResult.Started(N)，
 * 供 UI 实时更新"已录制 N 个步骤"，并刷新悬浮球。
 */
class RealTimeListObserver(private val service: FloatingBallService) {

    suspend fun observe() {
        FloatingBallState.actionsStateFlow.collect(
            RecordingListCollector(
                service
            )
        )
    }
}
