/*
 * Implements one (Any?) -> Any? callback whose kind picks one of three behaviours; first, second
 * and third hold what that behaviour needs and are cast on each call. Kind 0 is a regex
 * replacement step. For it, first is the script path, second a shared AtomicInteger counter and
 * third the list that collects fragments, so one instance serves every match of one script. Kind 1
 * registers a list's items in a lazy list. Any other kind passes a Rhino Context on to the
 * automator's gesture-result code.
 */
package app.share

import android.accessibilityservice.GestureDescription
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import app.functions.SelectorFunction
import app.ui.ChatItemContentType
import app.ui.ChatItemLambda
import H0.X_2
import T.y2_2
import java.util.concurrent.atomic.AtomicInteger
import org.lormerex.lormerex.runtime.api.augment.automator.`Automator$Companion$toGestureResultCallback$1`
import org.mozilla.javascript.Context

/** Shared one-argument callback; [kind] selects which action runs. */
@Suppress("UNCHECKED_CAST")
class ActionLambda(
    val kind: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?
) : (Any?) -> Any? {

    override fun invoke(arg: Any?): Any? {
        return when (kind) {
            0 -> {
                // Replaces one `// @remote` declaration with a `$remote.get` lookup and records the fragment.
                val match = arg as MatchResult
                val indent = match.groupValues[1]
                val declaration = match.groupValues[2]
                val name = match.groupValues[3]
                // The value group may carry trailing blanks before the semicolon, so trimming
                // turns a value of "abc  " into "abc".
                val body = match.groupValues[4].trim().trimEnd(';')
                // getAndIncrement gives each match its own index in match order, so two
                // declarations with the same name in one script still get different ids.
                val index = (second as AtomicInteger).getAndIncrement()
                val path = first as String
                // The id depends on the index, path and name, and the declaration is rewritten
                // with the keyword and name kept, for example const token = $remote.get("<id>");.
                val id = ScriptExtractor.deriveFragmentId(index, path, name)
                (third as ArrayList<ScriptExtractor.SoulFragment>).add(
                    ScriptExtractor.SoulFragment(id, "secret", name, path, body)
                )
                "$indent$declaration$name = \$remote.get(\"$id\");"
            }
            1 -> {
                val scope = arg as LazyListScope
                val keySelector = SelectorFunction(10)
                val list = first as List<Any?>
                val size = list.size
                val key = y2_2(keySelector, list, 1)
                val contentType = X_2(ChatItemContentType, list, 1)
                val itemContent = ChatItemLambda(list, second as Function2<*, *, *>, third as MutableState<*>, 0)
                scope.items(
                    size,
                    key,
                    contentType,
                    composableLambdaInstance(-632812321, true, itemContent) as @Composable LazyItemScope.(Int) -> Unit
                )
                // Registering the items is the only effect, so the callback yields Unit.
                Unit
            }
            else -> {
                val context = arg as Context
                `Automator$Companion$toGestureResultCallback$1`.d(first, second, third as GestureDescription, context)
            }
        }
    }
}
