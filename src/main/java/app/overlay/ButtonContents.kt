/*
 * Exposes each label object's RowScope Content extension as a composable lambda, ready to pass
 * wherever button content is expected.
 */
package app.overlay

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal object ButtonContents {
    val stopAllButtonContent: @Composable RowScope.() -> Unit = {
        with(StopAllButtonContent) { Content() }
    }

    val continueButtonContent: @Composable RowScope.() -> Unit = {
        with(ContinueButtonContent) { Content() }
    }
}
