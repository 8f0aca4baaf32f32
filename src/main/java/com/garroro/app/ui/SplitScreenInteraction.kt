package com.garroro.app.ui

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** The screen orientation overlays lay themselves out for; refreshed after configuration changes. */
object SplitScreenInteraction {
    private val orientationState = MutableStateFlow(0)
    val orientation: StateFlow<Int> = orientationState.asStateFlow()

    fun refreshOrientation(context: Context) {
        orientationState.value = context.resources.configuration.orientation
    }
}
