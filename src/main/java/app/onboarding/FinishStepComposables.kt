/*
 * Holds the finish step's button label as a RowScope composable lambda.
 */
package app.onboarding

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal val finishButton: @Composable RowScope.() -> Unit = {
    Text("完成，进入智流")
}
