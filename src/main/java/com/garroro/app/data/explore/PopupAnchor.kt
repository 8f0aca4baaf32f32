package com.garroro.app.data.explore

/** The control that closes a popup: [kind] is ID / TEXT / DESC, [value] the id or text to match. */
data class PopupAnchor(val kind: String, val value: String)
