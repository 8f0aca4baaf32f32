/*
 * Plain value pairing an agreement's display title with its URL.
 */
package app.ui.screen

data class AgreementDoc(
    val title: String,
    val url: String,
)
