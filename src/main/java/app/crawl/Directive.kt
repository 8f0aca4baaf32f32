package app.crawl

import driver.Importance

/** The driver's plan for one action of the current state, by its action key. */
data class Directive(val actionKey: String, val priority: Importance, val reason: String?)
