package com.garroro.app.service.toolbar

import app.sequence.ClickerPlaybackSettings

/** The toolbar's run coordinator is the explore controller (run state machine and stop fork). */
internal typealias ToolbarRunCoordinator = ExploreController

/** The round line of a run: see [ExploreController.roundLabel]. */
internal fun formatRoundLabel(coordinator: ExploreController, nth: Int, loops: Int): String =
    coordinator.roundLabel(nth, loops)

/** True when the playback loops until stopped (loops == -1). */
val ClickerPlaybackSettings.isInfinite: Boolean
    get() = infinitereps
