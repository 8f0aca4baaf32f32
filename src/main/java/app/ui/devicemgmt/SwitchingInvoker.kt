/*
 * Adapts one of three targets to a two-argument function and picks the casts and the call by kind.
 * Kind 0 calls a (String, String) function, kind 1 formats through Inspect, and any other value
 * goes to TrashActivity.handleStatsRow.
 */
package app.ui.devicemgmt

import org.lormerex.lormerex.runtime.api.augment.util.Inspect
import org.lormerex.lormerex.storage.history.TrashStatsRow
import org.lormerex.lormerex.ui.storage.TrashActivity

class SwitchingInvoker(
    private val target: Any,
    private val kind: Int
) : (Any?, Any?) -> Any? {
    override fun invoke(first: Any?, second: Any?): Any? {
        // Each branch casts the target and both arguments with as, so a wrong type or a null
        // String throws instead of returning a value.
        return when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val invoker = target as (String, String) -> Any?
                val id = first as String
                val name = second as String
                invoker.invoke(
                    id,
                    name
                )
                // Kind 0 always yields Unit and drops whatever the invoker returned.
                Unit
            }

            1 -> {
                val invoker = target as Inspect.Ctx
                val firstText = first as String
                val secondText = second as String
                Inspect.formatWithContext(
                    invoker,
                    firstText,
                    secondText
                )
            }

            else -> {
                val invoker = target as TrashActivity
                val row = first as TrashStatsRow
                // Unlike the String casts of kinds 0 and 1, the second argument may be null here.
                val length = second as Long?
                TrashActivity.handleStatsRow(
                    invoker,
                    row,
                    length
                )
            }
        }
    }
}
