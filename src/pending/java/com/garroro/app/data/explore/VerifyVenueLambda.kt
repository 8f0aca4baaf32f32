/*
 * Releasing the owner's session is the only thing an invocation does.
 */
package com.garroro.app.data.explore

/** ExplorerVerifyController.prepareVerifyVenue 中使用的挂起回调。 */
class VerifyVenueLambda(val owner: CreateResult.Created) {
    suspend operator fun invoke() { owner.session.release() }
}
