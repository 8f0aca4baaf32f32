package com.garroro.app.service.toolbar

/** A single plugin action. */
data class PluginAction(
    val id: String,
    val label: String,
    val iconRes: Int,
    val enabled: Boolean = true,
    val onInvoke: () -> Unit,
)
