/*
 * Describes one node, by index, with an optional role, purpose and conditions.
 */
package app.crawl

data class DriverControlRole(
    val nodeIndex: Int,
    val role: String?,
    val purpose: String?,
    val conditions: String?,
)
