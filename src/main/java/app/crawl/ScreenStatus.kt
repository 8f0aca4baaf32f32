package app.crawl

/** The class of a captured screen (ScreenHelpers.classify). */
enum class ScreenStatus { NORMAL, PERMISSION, SYSTEM, LOADING, DIALOG }
