/*
 * Draws a bottom navigation bar with one tab per BottomNavItem and a pill indicator that slides to
 * the selected tab. renderNavBar animates the selected index as a float and places the indicator
 * from that float during layout. It lays out one renderNavItem per item in equal-width slots. A
 * tap reports the item's index through onSelect, and the caller passes it back in as
 * selectedIndex. Below the bar, a strip in the surface color fills the system navigation-bar
 * inset.
 */
package app.assistant.ui

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Chat
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Terminal
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.math.roundToInt

/**
 * Readers get 0.dp unless an ancestor composable provides a value.
 */
val LocalBottomNavHeight = compositionLocalOf { 0.dp }

val surfaceColor = Color.White

val borderColor = Color(0xFF7C3AED)

/**
 * Selected icons sit on top of the indicator, which is filled with borderColor, so they use the
 * bar's surface color to stand out against it.
 */
val selectedIconColor = surfaceColor

val selectedLabelColor = Color(0xFF7C3AED)

val unselectedColor = Color(0xFF8E8E93)

/**
 * Default tab list for renderNavBar; an item's position in this list is the value passed to
 * onSelect and compared with selectedIndex.
 */
val navItems: List<BottomNavItem> = listOf(
    BottomNavItem("控制台", Icons.Filled.Terminal),
    BottomNavItem("AI助手", Icons.AutoMirrored.Filled.Chat),
    BottomNavItem("我的", Icons.Filled.Person)
)

/**
 * A spring with no bounce, so the indicator slides between tabs without overshooting past the
 * target slot.
 */
val indicatorSpec = spring<Float>(
    dampingRatio = Spring.DampingRatioNoBouncy,
    stiffness = Spring.StiffnessMediumLow
)

@Composable
fun renderNavItem(
    item: BottomNavItem,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier
) {
    // Both colors animate toward their new target whenever selected flips, so on a tab switch the
    // old tab fades out while the new one fades in.
    val iconTint by animateColorAsState(
        targetValue = if (selected) selectedIconColor else unselectedColor,
        animationSpec = spring(stiffness = Spring.StiffnessMedium),
        label = "navIconTint",
    )
    val labelColor by animateColorAsState(
        targetValue = if (selected) selectedLabelColor else unselectedColor,
        animationSpec = spring(stiffness = Spring.StiffnessMedium),
        label = "navLabelColor",
    )
    // Remembered so the same source survives recomposition; with indication set to null a tap
    // shows no ripple, and the sliding indicator is the only visual feedback for a selection.
    val interactionSource = remember { MutableInteractionSource() }
    Column(
        modifier = modifier
            .clickable(interactionSource = interactionSource, indication = null, onClick = onClick),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The icon sits in a full-width band as tall as the indicator, which centers it
        // horizontally within the item's slot.
        Box(
            modifier = Modifier.height(navIndicatorHeight).fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                imageVector = item.icon,
                contentDescription = item.label,
                modifier = Modifier.size(22.dp),
                tint = iconTint,
            )
        }
        Spacer(Modifier.height(1.dp))
        // The font weight also depends on selection but switches at once, unlike the animated
        // colors; maxLines stops a long label from wrapping and growing the item's height.
        Text(
            text = item.label,
            color = labelColor,
            fontSize = 11.sp,
            fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Medium,
            lineHeight = 13.sp,
            maxLines = 1
        )
    }
}

@Composable
fun renderNavBar(
    selectedIndex: Int,
    onSelect: (Int) -> Unit,
    modifier: Modifier,
    items: List<BottomNavItem> = navItems
) {
    // Height of the system navigation bar, which is filled with the surface color under the bar
    // further down.
    val navBarInset = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
    val barShape = RoundedCornerShape(topStart = navBarCornerRadius, topEnd = navBarCornerRadius)
    val indicatorShape = CircleShape
    // Clamped to at least 1 so that an empty items list does not divide the slot width by zero or
    // hand coerceIn an empty range, which would throw.
    val itemCount = if (items.size < 1) 1 else items.size
    // The target is the clamped index: selectedIndex 5 with 3 items animates to 2.0, and -1
    // animates to 0.0. In-between values, such as 0.5 halfway from the first tab to the second,
    // place the indicator between two slots.
    val indicatorIndex = animateFloatAsState(
        targetValue = selectedIndex.coerceIn(0, itemCount - 1).toFloat(),
        animationSpec = indicatorSpec,
        label = "navIndicatorIndex"
    )
    Box(
        modifier = modifier.fillMaxWidth().padding(top = navBarTopPadding),
        contentAlignment = Alignment.BottomCenter
    ) {
        Column(modifier = Modifier.fillMaxWidth()) {
            // The shadow comes before the clip, so it is drawn outside the rounded shape instead
            // of being cut off. The constraints seen inside are the ones left after the horizontal
            // padding, so itemWidth matches the Row's slots.
            BoxWithConstraints(
                modifier = Modifier
                    .fillMaxWidth()
                    .shadow(
                        elevation = 28.dp,
                        shape = barShape,
                        clip = false,
                        ambientColor = Color.Black.copy(alpha = 0.16f),
                        spotColor = Color.Black.copy(alpha = 0.24f)
                    )
                    .clip(barShape)
                    .background(surfaceColor, barShape)
                    .height(navBarHeight)
                    .padding(horizontal = navBarHorizontalPadding)
            ) {
                val density = LocalDensity.current
                // Pixel width of one slot, equal to the share each weighted Row item receives.
                val itemWidth = constraints.maxWidth.toFloat() / itemCount
                val indicatorWidthPx = with(density) { navIndicatorWidth.toPx() }
                val indicatorHeightPx = with(density) { navIndicatorHeight.toPx() }
                val indicatorTopPx = with(density) { 6.dp.toPx() }.roundToInt()

                // Sliding indicator behind the selected item, following the animated index.
                Box(
                    modifier = Modifier
                        .align(Alignment.TopStart)
                        .offset {
                            // The animated value is read inside the offset lambda, so each
                            // animation frame only re-places the indicator without recomposing.
                            // The x value centers the indicator in its slot: with 300px of width,
                            // 3 items and a 60px indicator, index 1 gives 100 + (100 - 60) / 2 =
                            // 120px.
                            IntOffset(
                                (indicatorIndex.value * itemWidth + (itemWidth - indicatorWidthPx) / 2f).roundToInt(),
                                indicatorTopPx
                            )
                        }
                        .width(navIndicatorWidth)
                        .height(with(density) { indicatorHeightPx.toDp() })
                        .background(borderColor, indicatorShape)
                )

                Row(
                    modifier = Modifier.fillMaxSize(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Each item gets weight 1f, so the slots are equal and line up with the
                    // itemWidth used to place the indicator.
                    items.forEachIndexed { index, item ->
                        renderNavItem(
                            item = item,
                            selected = index == selectedIndex,
                            onClick = { onSelect(index) },
                            modifier = Modifier.weight(1f).fillMaxHeight()
                        )
                    }
                }
            }
            // Drawn only when there is a bottom inset, so the bar's background seems to continue
            // behind the system navigation bar.
            if (navBarInset > 0.dp) {
                Box(Modifier.fillMaxWidth().height(navBarInset).background(surfaceColor))
            }
        }
    }
}
