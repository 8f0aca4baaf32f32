package icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Psychology
import androidx.compose.ui.graphics.vector.ImageVector

/** Icon of the reasoning ("深度思考") bubble. */
val ThinkingIcon: ImageVector get() = Icons.Filled.Psychology
