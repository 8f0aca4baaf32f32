/*
 * Lays out a vertically scrolling column with a SummaryCard built from the title, message, icon
 * and two colors. Below it go the caller's content and then a full-width button that calls
 * onAction. Because the whole column scrolls, content placed inside it must not be another
 * vertically scrolling layout that needs a bounded height.
 */
package app.ui.devicemgmt

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import app.ui.workspace.WorkspaceAccent

@Composable
fun ScreenshotInfoCard(
    title: String,
    message: String,
    icon: ImageVector,
    titleColor: Color,
    messageColor: Color,
    onAction: () -> Unit,
    content: @Composable () -> Unit,
) {
    Column(
        modifier = Modifier
            .padding(16.dp)
            .verticalScroll(rememberScrollState())
    ) {
        // Arguments are passed by position, so their order must match SummaryCard's parameter
        // order.
        SummaryCard(
            title,
            message,
            icon,
            titleColor,
            messageColor
        )
        Column(
            modifier = Modifier.padding(top = 12.dp, bottom = 8.dp)
        ) {
            content()
        }
        // The button's content lambda is empty, so it shows no label. Its background is drawn
        // inside the 10dp rounded clip.
        Button(
            onClick = onAction,
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(10.dp))
                .background(WorkspaceAccent)
        ) { }
    }
}
