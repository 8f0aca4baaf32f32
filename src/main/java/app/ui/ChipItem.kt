package app.ui

/** A mention chip of the chat input, as the input's text transformation names it. */
typealias ChipItem = ChipTextUtils.Chip
