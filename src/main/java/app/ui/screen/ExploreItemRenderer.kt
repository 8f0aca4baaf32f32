/*
 * Draws one row of a lazy list by taking the Branch at the given index and passing it to
 * ResultHeader; an index outside items throws.
 */
package app.ui.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.garroro.app.data.explore.ExplorePaths.Branch
import kotlin.jvm.internal.Lambda

private class ExploreItemRenderer(
    val items: List<Branch>
) : Lambda<Unit>(4) {

    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        val item = items[index]
        ResultHeader(item)
    }

}
