package app.sequence

import e5.b_2

/**
 * irJson holds the serialized sequence. stepCount is stored with it, not recomputed from it.
 */
data class StepTemplate(
    @b_2("id") val id: String,
    @b_2("name") val name: String,
    @b_2("irJson") val irJson: String,
    @b_2("stepCount") val stepCount: Int,
    @b_2("createdAt") val createdAt: Long,
)
