/*
 * Hands every recording on/off value to one RecordingStateCollector bound to the given service,
 * and stays suspended for as long as that collection runs.
 */
package com.garroro.app.service

/**
 * 监听 [FloatingBallState.enabledStateFlow]：true 表示开始录制，false 表示停止。
 * 状态流的收集不会正常结束。
 */
class RealTimeRecordingObserver(private val service: FloatingBallService) {

    suspend fun observe() {
        FloatingBallState.enabledStateFlow.collect(
            RecordingStateCollector(
                service
            )
        )
    }
}
