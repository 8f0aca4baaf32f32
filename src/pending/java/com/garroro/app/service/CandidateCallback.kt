/*
 * Handles a selector-candidate choice for one recorded action. It wraps the candidate, writes it
 * into FloatingBallState at the given index, and, only while the service's action list is visible,
 * pushes the full current action list to the RecorderSession.
 */
package com.garroro.app.service

import app.work.db.WrappedInvoker

/**
 * 候选选择回调：用所选候选更新指定位置的动作，需要时刷新动作列表。
 */
class CandidateCallback(
    private val service: com.garroro.app.service.FloatingBallService,
    private val adapter: RecorderSession
) : (Int, com.garroro.app.domain.model.SelectorCandidate) -> Any? {
    override fun invoke(index: Int, candidate: com.garroro.app.domain.model.SelectorCandidate): Any? {
        com.garroro.app.service.FloatingBallState.updateActionAt(
            WrappedInvoker(candidate, 1), index
        )
        // A hidden list is not refreshed here, so the adapter keeps its old actions until it is
        // updated some other way.
        if (service.isActionListVisible) {
            val actions = com.garroro.app.service.FloatingBallState.actionsStateFlow.value
            adapter.updateActions(actions)
        }
        return Unit
    }
}
