/*
 * Returns a copy of the payload whose consent is copied with GRANTED or DECLINED as its first
 * parameter, chosen by the constructor flag; all other fields carry over unchanged.
 */
package app.ui.screen

import com.garroro.app.domain.model.AiCapsuleConsentState
import com.garroro.app.domain.model.AiCapsulePayload

internal class AiCapsuleConsentUpdater(private val granted: Boolean) : (AiCapsulePayload) -> AiCapsulePayload {
    override fun invoke(payload: AiCapsulePayload): AiCapsulePayload {
        return payload.copy(
            consent = payload.consent.copy(
                if (granted) AiCapsuleConsentState.GRANTED else AiCapsuleConsentState.DECLINED
            )
        )
    }
}
