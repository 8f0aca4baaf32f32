package app.scrollstep.internal

/** Scroll direction of a scroll-step component while it searches for its target. */
enum class Direction { UP, DOWN }
