/*
 * Holds one labelled value for a device detail view, with an optional copy value, tone and warning
 * flag.
 */
package app.ui.devicemgmt

import app.ui.screen.DetailTone

data class DetailField(
    val label: String,
    val displayValue: String,
    val copyValue: String? = null,
    val tone: DetailTone = DetailTone.Default,
    val showWarning: Boolean = false,
)
