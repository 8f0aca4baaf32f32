/*
 * Pairs an app's package name with its display label as one value.
 */
package app.ui.screen

data class AppGroup(val packageName: String, val label: String)
