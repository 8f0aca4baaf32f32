/*
 * Composes the intro panel for one lazy-list item, with CTA progress read from the scroll phases
 * and an assist action remembered per view model, so it is rebuilt only when the view model
 * changes.
 */
package app.ui.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember

class SectionHeaderItem(private val viewModel: ConsoleViewModel,
                        private val onClick: () -> Unit,
                        private val phases: State<ConsoleScrollPhases>) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        AnimatedIntroPanel(ctaProgress = phases.value.ctaFraction,
            assistAction = remember(viewModel) { ViewModelUpdateAction(viewModel, 2) },
            importAction = onClick)
    }
}
