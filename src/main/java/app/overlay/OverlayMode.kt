package app.overlay

/** How an overlay is drawn: not at all, on its own draw surface, or on the shared host view. */
enum class OverlayMode { NONE, DRAW, ALL }
