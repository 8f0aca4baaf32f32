/*
 * Starts a trial run of the sheet's skill, passing its sequence and card IDs along with the given
 * parameters.
 */
package app.ui.screen

import app.ui.screen.ExploreHomeViewModel.RunSheet
import java.util.LinkedHashMap

internal suspend fun ConfirmRunContinuation(
    viewModel: ExploreHomeViewModel,
    sheet: RunSheet,
    params: LinkedHashMap<String, Any>
) {
    viewModel.trialRunSkill(sheet.sequenceId, sheet.cardId, params)
}
