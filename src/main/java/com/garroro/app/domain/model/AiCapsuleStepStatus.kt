/*
 * Step status values; PENDING is the default for a new AiCapsuleStep.
 */
package com.garroro.app.domain.model

enum class AiCapsuleStepStatus {
    PENDING,
    RUNNING,
    DONE,
    FAILED
}
