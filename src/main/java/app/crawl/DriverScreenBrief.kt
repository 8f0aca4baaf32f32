/*
 * Pairs a screen state id with its title in one value.
 */
package app.crawl

data class DriverScreenBrief(val stateId: String, val title: String)
