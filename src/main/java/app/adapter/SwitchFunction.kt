package app.adapter

import app.sequence.StepTemplate

/**
 * One-argument function that switches on [kind] (R8 merged such lambdas into one class; the
 * merged copy of this kind is ClientHandlerCoroutine(4), which holds library internals and stays
 * out of the build). Kind 4: a step template is usable when its id, name and IR are all non-blank.
 */
class SwitchFunction(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? = when (kind) {
        4 -> {
            val template = arg as StepTemplate
            template.id.isNotBlank() && template.name.isNotBlank() && template.irJson.isNotBlank()
        }
        else -> throw IllegalArgumentException("SwitchFunction kind $kind")
    }
}
