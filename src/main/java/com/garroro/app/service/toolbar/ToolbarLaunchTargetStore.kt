package com.garroro.app.service.toolbar

/** Older name of the toolbar launch-target store. */
typealias ToolbarLaunchTargetStore = LaunchTargetStore
