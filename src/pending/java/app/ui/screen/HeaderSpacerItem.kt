/*
 * Renders one lazy-list item by passing ByteArrayUtils.b a Modifier chained through e(1f) and then
 * g with the spacing fixed at construction.
 */
package app.ui.screen

import androidx.compose.foundation.layout.e
import androidx.compose.foundation.layout.g
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.runtime.ByteArrayUtils

class HeaderSpacerItem(private val spacing: Float) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        ByteArrayUtils.b(Modifier.e(1f).g(spacing))
    }
}
