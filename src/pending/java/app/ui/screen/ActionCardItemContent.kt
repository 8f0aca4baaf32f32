/*
 * Lazy-list item content that draws ScanStatusCard with the given label, subtitle and filter mode,
 * plus the consent's current granted state. The four callbacks are passed by position: onFirst as
 * onPlanScan, onSecond as onScanNow, onThird as onQueueExplore and onFourth as
 * onRequestAccessibility.
 */
package app.ui.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import com.garroro.app.data.explore.ExplorerPrivacyStore
import com.garroro.app.data.explore.ExplorerScanCoordinator

internal class ActionCardItemContent(
    private val label: String,
    private val subtitle: String,
    private val filter: ExplorerScanCoordinator.ExploreFilter,
    private val consent: ExplorerPrivacyStore.Consent,
    private val onFirst: () -> Unit,
    private val onSecond: () -> Unit,
    private val onThird: () -> Unit,
    private val onFourth: () -> Unit
) : (LazyItemScope, Composer, Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        composer: Composer,
        changed: Int
    ) {
        // Consent is read each time invoke runs, so the card shows the value that isGranted
        // returns at composition time.
        val granted = consent.isGranted()
        ScanStatusCard(
            label = label,
            subtitle = subtitle,
            mode = filter,
            consentGranted = granted,
            onPlanScan = onFirst,
            onScanNow = onSecond,
            onQueueExplore = onThird,
            onRequestAccessibility = onFourth
        )
    }
}
