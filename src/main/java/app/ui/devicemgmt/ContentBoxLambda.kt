/*
 * Wraps any composable content in a plain Box that adds no layout options.
 */
package app.ui.devicemgmt

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable

val ContentBoxLambda: @Composable (@Composable () -> Unit) -> Unit = { inner ->
    Box {
        inner()
    }
}
