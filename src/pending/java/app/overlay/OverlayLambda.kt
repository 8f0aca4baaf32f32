/*
 * Packs three separate callbacks into one function object. It picks the behavior by kind and casts
 * source, target and the argument to whatever that branch expects. Kind 0 works on a graphics
 * layer, depending on whether a shared selection equals selectedKey. Kind 1 counts matching
 * accessibility nodes into an IntRef. Kind 2, which the secondary constructor fixes, decides
 * whether a screen row passes a search.
 */
package app.overlay

import android.view.accessibility.AccessibilityNodeInfo
import androidx.compose.runtime.MutableState
import app.ui.screen.ExploreAssetsViewModel.UiState as ExploreAssetsUiState
import app.ui.screen.ExploreAssetsViewModel.ScreenRow
import com.garroro.app.data.explore.ExploreTokenizer
import com.garroro.app.ui.component.scrollstep.NodeLocatorBuilder
import kotlin.jvm.internal.Ref.IntRef
import androidx.compose.ui.graphics.GraphicsLayerScope

class OverlayLambda(
    val source: Any?,
    val selectedKey: String,
    val kind: Int,
    val target: Any?
) : (Any?) -> Any? {

    constructor(
        source: Map<String, List<ScreenRow>>,
        selectedKey: String,
        target: ExploreAssetsUiState
    ) : this(source, selectedKey, 2, target)

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                p1 as GraphicsLayerScope
                val selectedState = source as MutableState<String>
                // The float from target is passed to H only for the selected key; every other key
                // gets 0.
                p1.H(if (selectedState.value == selectedKey) (target as MutableState<Number>).value.toFloat() else 0f)
                // The selected item is drawn slightly enlarged.
                val scale = if (selectedState.value == selectedKey) 1.03f else 1.0f
                p1.L0(scale)
                p1.V(scale)
                return Unit
            }
            1 -> {
                p1 as AccessibilityNodeInfo
                if (p1.viewIdResourceName == selectedKey) {
                    val getTrimmedDescription = NodeLocatorBuilder.getTrimmedDescription(p1)
                    // A node counts only when both its resource id and its trimmed description
                    // match; a null source matches only a null description.
                    if (getTrimmedDescription == source as String?) {
                        (target as IntRef).element++
                    }
                }
                return Unit
            }
            else -> {
                p1 as ScreenRow
                // Rows sharing this row's arriveSeqId supply extra titles, minus the row itself. A
                // missing key yields no titles.
                val children = (source as Map<String, List<ScreenRow>>)[p1.arriveSeqId] ?: emptyList()
                val filtered = children.filter { it.id != p1.id }
                val entry = ExploreTokenizer.Entry(
                    p1.title,
                    p1.description,
                    p1.activity,
                    filtered.map { it.title }
                )
                val controlScreenIds = (target as ExploreAssetsUiState).searchControlScreenIds
                // The row passes if the tokenizer matches selectedKey, or failing that if its id
                // is listed in searchControlScreenIds.
                if (ExploreTokenizer.findMatch(entry, selectedKey) == null) {
                    if (!controlScreenIds.contains(p1.id)) {
                        return false
                    }
                }
                return true
            }
        }
    }
}
