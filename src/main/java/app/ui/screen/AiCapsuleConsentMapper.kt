/*
 * Implements a function type that copies an AI capsule payload, setting only its consent state
 * from a flag fixed at construction; every other field is carried over unchanged.
 */
package app.ui.screen

import com.garroro.app.domain.model.AiCapsuleConsentState
import com.garroro.app.domain.model.AiCapsulePayload

class AiCapsuleConsentMapper(
    private val granted: Boolean,
) : (AiCapsulePayload) -> AiCapsulePayload {
    /**
     * The nested copy is needed because consent is itself a copied value: granted true gives
     * GRANTED, false gives DECLINED.
     */
    override fun invoke(payload: AiCapsulePayload): AiCapsulePayload {
        return payload.copy(
            consent = payload.consent.copy(
                state = if (granted) AiCapsuleConsentState.GRANTED else AiCapsuleConsentState.DECLINED
            )
        )
    }
}
