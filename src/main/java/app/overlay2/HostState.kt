package app.overlay2

/**
 * How the slider overlay is drawn: [LEGACY] draws every component in its own window; on the
 * shared host surface it is [IDLE_HOST] at rest and [DRAGGING] while a component moves; the
 * shared host draws the items held by a touch [ACTIVE].
 */
enum class HostState { LEGACY, IDLE_HOST, DRAGGING, ACTIVE }
