/*
 * Holds one shared function value that ignores its argument and returns null.
 */
package app.ui

internal val PlaceholderLambda: (Any?) -> Any? = { null }
