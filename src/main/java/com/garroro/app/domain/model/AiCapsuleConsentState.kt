/*
 * Consent progress values; NONE is the default that AiCapsuleConsent starts with.
 */
package com.garroro.app.domain.model

enum class AiCapsuleConsentState {
    NONE,
    PENDING,
    GRANTED,
    DECLINED
}
