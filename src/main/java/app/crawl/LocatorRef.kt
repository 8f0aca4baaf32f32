/*
 * Pairs a locator kind with its value as one immutable reference.
 */
package app.crawl

data class LocatorRef(val kind: String, val value: String)
