/*
 * One class serves two roles chosen by kind, and the constructor slots are reinterpreted by casts
 * for each role. In the list role, it receives a LazyListScope and adds one item per model string,
 * passing key, content-type and item-content lambdas built from the same list. In the selection
 * role, it receives the chosen string and writes four states in order: the string, false, null,
 * then true. Arguments that do not match the chosen role fail at the first mismatching cast.
 */
package app.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import app.lists.ListIndexLambda
import app.adapter.ResultMapper
import androidx.compose.runtime.internal.ComposableLambda

// kind 0 fills the model list; any other kind selects the given model id and updates the dialog state
class ModelSelectionLambda(
    private val items: Any?,
    private val content: Any?,
    private val selectedModel: MutableState<*>,
    private val onModelSelected: Any?,
    private val kind: Int
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val scope = p1 as LazyListScope
                @Suppress("UNCHECKED_CAST")
                val modelList = items as List<String>
                val count = modelList.size
                val keyGenerator = IndexedItemMapper(ResultMapper(8), modelList, 0)
                val contentType = ListIndexLambda(NullLambda2.q, modelList, 1)
                // Here selectedModel is cast to MutableIntState, but the other branch casts it to
                // MutableState<String?>, so kind 0 needs an int state in this slot.
                val selectedState = selectedModel as MutableIntState
                @Suppress("UNCHECKED_CAST")
                val onSelect = onModelSelected as Function1<String, Unit>
                val composable = content as Function2<*, *, *>
                scope.items(count, keyGenerator, contentType, androidx.compose.runtime.internal.composableLambdaInstance(-632812321, true, SelectableListItemContent(composable, selectedState, modelList, onSelect)))
            }
            else -> {
                val newValue = p1 as String
                @Suppress("UNCHECKED_CAST")
                val targetState1 = items as MutableState<String>
                targetState1.value = newValue
                @Suppress("UNCHECKED_CAST")
                val targetState2 = content as MutableState<Boolean>
                targetState2.value = false
                @Suppress("UNCHECKED_CAST")
                val targetState3 = selectedModel as MutableState<String?>
                targetState3.value = null
                @Suppress("UNCHECKED_CAST")
                val targetState4 = onModelSelected as MutableState<Boolean>
                targetState4.value = true
            }
        }
    }
}
