package app.crawl

/** How a volatile slot is designated once concluded: a variable or a constant. */
enum class Designation { VARIABLE, CONSTANT }
