/*
 * Holds a banner's identifier, title and subtitle as one immutable value.
 */
package app.ui.screen

data class ConsoleBanner(
    val id: String,
    val title: String,
    val subtitle: String,
)
