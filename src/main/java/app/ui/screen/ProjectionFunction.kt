/*
 * Maps one untyped value by kind: kind 0 casts it to Throwable and returns its cause, any other
 * kind casts it to a slot annotation row and returns the key "slot-annotation-" plus its targetId.
 */
package app.ui.screen

class ProjectionFunction(val kind: Int) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val it = p1 as Throwable
                it.cause
            }
            else -> {
                val row = p1 as SlotAnnotationRowData
                "slot-annotation-${row.targetId}"
            }
        }
    }
}
