/*
 * Describes one selectable script entry by id, display label and an already formatted size text.
 */
package app.ui.screen

data class ScriptPickOption(val id: String, val label: String, val sizeLabel: String)
