/*
 * Lazy-list item content that renders ConsentCard for the given consent, passing on the
 * acknowledge callback and the boolean change callback unchanged, with no logic or state of its
 * own.
 */
package app.ui.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import com.garroro.app.data.explore.ExplorerPrivacyStore

internal class ToggleItemContent(
    private val onAck: () -> Unit,
    private val consent: ExplorerPrivacyStore.Consent,
    private val onChange: (Boolean) -> Unit
) : (LazyItemScope, Composer, Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        composer: Composer,
        changed: Int
    ) {
        ConsentCard(
            consent = consent,
            onAck = onAck,
            onChange = onChange
        )
    }
}
