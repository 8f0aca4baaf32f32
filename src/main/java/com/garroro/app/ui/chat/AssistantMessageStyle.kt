package com.garroro.app.ui.chat

/**
 * How assistant messages are drawn: saveTargets are the apps a JS code block can be saved to
 * (offered by the block's "存入探索地图" button).
 */
data class AssistantMessageStyle(val saveTargets: Set<String> = emptySet())
