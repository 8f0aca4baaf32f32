package app.ui

import app.crawl.ActionDispatcher
import app.crawl.PipelineMapper
import z.FloatCell

internal class IndexedListLambda(
    private val receiver: Any,           // item callback, or the float accumulator for other kinds
    private val payload: Any,            // item list, or the float consumer for other kinds
    private val kind: Int                // 0..2 = invoke receiver with payload[index]; else flush accumulated float
) : Function1<Any?, Any?> {
    override fun invoke(arg: Any?): Any? {
        return when (kind) {
            0 -> {
                // arg must be a Number, and its int value indexes payload, so an index outside the
                // list throws IndexOutOfBoundsException.
                val i = (arg as Number).toInt()
                val item = (payload as List<*>)[i]
                (receiver as ActionDispatcher).invoke(item)
            }
            1 -> {
                val i = (arg as Number).toInt()
                val item = (payload as List<*>)[i]
                (receiver as PipelineMapper).invoke(item)
            }
            2 -> {
                val i = (arg as Number).toInt()
                val item = (payload as List<*>)[i]
                (receiver as ActionDispatcher).invoke(item)
            }
            else -> {
                // any other kind: hand the accumulated value to the consumer and reset it
                (arg as Number).toLong()
                val tmp = receiver as FloatCell
                val floatVal = tmp.value
                // Cleared before the consumer runs, so a consumer that throws still leaves the
                // cell at zero; a cell holding 2.5 passes 2.5 and then reads 0.
                tmp.value = 0f
                val cont = payload as Function1<Float, Unit>
                cont.invoke(floatVal)
            }
        }
    }
}
