package app.crawl

/** The node positions of a screen whose text is known to change between visits. */
class DecayContext(val positions: Set<Int>)
