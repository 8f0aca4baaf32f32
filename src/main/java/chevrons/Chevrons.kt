package chevrons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.ui.graphics.vector.ImageVector

/** Chevron of an open section (tap to collapse). */
val ExpandedChevron: ImageVector get() = Icons.Filled.KeyboardArrowUp

/** Chevron of a closed section (tap to expand). */
val CollapsedChevron: ImageVector get() = Icons.Filled.KeyboardArrowDown
