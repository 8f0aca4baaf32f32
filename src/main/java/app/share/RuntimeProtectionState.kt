package app.share

/** The run pipeline's name for the process protection state. */
typealias RuntimeProtectionState = ProtectionState
