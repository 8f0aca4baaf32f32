package app.ui.screen

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.garroro.app.domain.model.ProjectItemKind
import kotlin.math.abs
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// Members used but not declared here are found in the other sections.
val Violet600 = Color(0xFF7C3AED)
val Violet400 = Color(0xFFA78BFA)

@Composable
internal fun AccentGradientCanvas(modifier: Modifier) {
    val startColor = Color(0xFF5BA8FF)
    val endColor = Color(0xFF3B82F6)
    Canvas(modifier = modifier) {
        drawRect(brush = Brush.verticalGradient(listOf(startColor, endColor)))
    }
}

// Scroll distance of the list, using the known item heights once the first items are scrolled past.
internal fun scrollOffset(listState: LazyListState, heights: ItemHeights): Float {
    val index = listState.firstVisibleItemIndex
    var offset = listState.firstVisibleItemScrollOffset.toFloat()
    if (index > 0) {
        offset = when (index) {
            // Index 1 adds the first item's height to the current scroll. For example, scrolling
            // 40px into item 1 with a first item of 200 gives 240.
            1 -> offset + heights.first
            2 -> offset + (heights.first + heights.third)
            else -> heights.first + heights.second
        }
    }
    return offset
}

internal fun copyPathToClipboard(context: Context, path: String) {
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    clipboard.setPrimaryClip(ClipData.newPlainText("path", path))
    // The toast confirms the copy, since the clipboard change is otherwise invisible.
    Toast.makeText(context, "\u8def\u5f84\u5df2\u590d\u5236", Toast.LENGTH_SHORT).show()
}

// Position of value within [start, start + range], clamped to 0..1; a non-positive range acts as a step.
internal fun progressBetween(value: Float, start: Float, range: Float): Float {
    if (range <= 0f) {
        return if (value >= start) 1f else 0f
    }
    // Example: value 150, start 100, range 200 gives 0.25.
    return ((value - start) / range).coerceIn(0f, 1f)
}

// Height of the image when scaled to the screen width.
@Composable
internal fun scaledHeaderImageHeight(): Dp {
    val painter = painterResource(2131230853)
    val screenWidth = LocalConfiguration.current.screenWidthDp.toFloat()
    val imageSize = painter.intrinsicSize
    // intrinsicSize is unspecified (NaN) for a painter without a size. NaN fails the > 0 checks
    // and infinity fails the abs checks, so both fall back to the fixed ratio. At a 360dp width
    // the fallback gives about 323.1dp.
    val ratio = if (imageSize.width > 0f && imageSize.height > 0f &&
        abs(imageSize.width) <= Float.MAX_VALUE && abs(imageSize.height) <= Float.MAX_VALUE
    ) {
        imageSize.height / imageSize.width
    } else {
        0.8975864f
    }
    return (screenWidth * ratio).dp
}

// With more than one page the pager gets many virtual pages and starts in the middle, so it can loop.
@Composable
internal fun rememberPagerState(
    pageCount: Int
): PagerState {
    // With more than one page the pager gets 512 copies and starts at copy 256. For 3 items that
    // is 1536 virtual pages starting at 768, and 768 mod 3 = 0, so the first item shows first with
    // room to swipe either way.
    val virtualPageCount = if (pageCount <= 1) pageCount else pageCount * 512
    val initialPage = if (pageCount <= 1) 0 else pageCount * 256
    return androidx.compose.foundation.pager.rememberPagerState(
        initialPage = initialPage,
        initialPageOffsetFraction = 0f
    ) { virtualPageCount }
}

@Composable
internal fun AutoScrollEffect(pagerState: PagerState, pageCount: Int, enabled: Boolean) {
    // The loop restarts whenever pageCount or enabled changes, and is cancelled when this leaves
    // composition.
    LaunchedEffect(pageCount, enabled) {
        if (!enabled || pageCount <= 1) return@LaunchedEffect
        while (true) {
            delay(3000L)
            // Advances one virtual page every 3 seconds. The large virtual count from
            // rememberPagerState gives it room to keep going.
            pagerState.animateScrollToPage(pagerState.currentPage + 1)
        }
    }
}

@Composable
internal fun PageIndicatorDots(
    count: Int,
    current: Int,
    modifier: Modifier
) {
    // A single dot carries no information, so nothing is drawn.
    if (count <= 1) return
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(5.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        repeat(count) { index ->
            val isSelected = current == index
            Box(
                modifier = Modifier
                    .size(width = if (isSelected) 16.dp else 6.dp, height = 6.dp)
                    .clip(RoundedCornerShape(3))
                    .background(
                        if (isSelected) IndicatorDotColor.copy(alpha = 0.75f)
                        else IndicatorDotColor.copy(alpha = 0.28f)
                    )
            )
        }
    }
}

@Composable
internal fun HeaderImage(height: Dp, collapseProgress: Float, modifier: Modifier) {
    val painter = painterResource(2131230853)
    Image(
        painter = painter,
        contentDescription = null,
        modifier = modifier
            .fillMaxWidth(1f)
            .height(height)
            .graphicsLayer { alpha = 1f - collapseProgress },
        contentScale = ContentScale.Crop
    )
}

@Composable
internal fun PagerGestureLayer(
    pagerState: PagerState,
    pageCount: Int,
    listState: LazyListState,
    modifier: Modifier
) {
    val scope = rememberCoroutineScope()
    AutoScrollEffect(pagerState, pageCount, pageCount > 1)
    // Rebuilt only when the list state changes.
    val connection = remember(listState) {
        object : NestedScrollConnection {
            /**
             * Every vertical delta is handed to the list and reported as consumed, while
             * horizontal is left alone. The sign flips because list scrollBy moves content
             * opposite to the finger delta.
             */
            override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                if (available.y == 0f) return Offset.Zero
                scope.launch { listState.scrollBy(-available.y) }
                return Offset(0f, available.y)
            }
        }
    }
    Box(
        modifier = modifier
            .fillMaxWidth(1f)
            .height(PagerHeight)
            .nestedScroll(connection)
            .pointerInput(pageCount) {
                if (pageCount <= 1) return@pointerInput
                detectHorizontalDragGestures { change, dragAmount ->
                    change.consume()
                    scope.launch { pagerState.scrollBy(-dragAmount) }
                }
            }
    )
}

@Composable
internal fun BannerPager(
    items: List<*>,
    pagerState: PagerState,
    userScrollEnabled: Boolean,
    modifier: Modifier
) {
    Box(modifier = modifier) {
        val size = items.size
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxSize(),
            userScrollEnabled = userScrollEnabled
        ) { page ->
            Text(text = items[page.mod(size)].toString())
        }
        // Avoids mod by zero when there are no items. mod keeps the index non-negative, so it
        // matches the page shown by the pager.
        val current = if (size <= 0) 0 else pagerState.currentPage.mod(size)
        PageIndicatorDots(
            size,
            current,
            Modifier
                .align(Alignment.BottomEnd)
                .padding(end = 16.dp, bottom = 12.dp)
        )
    }
}

@Composable
internal fun DeleteProjectDialog(
    name: String,
    kind: ProjectItemKind,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit
) {
    // Both app kinds share one set of texts for button, title and message. Every other kind uses
    // the second set.
    val isApp = kind == ProjectItemKind.OWN_APP || kind == ProjectItemKind.RECEIVED_APP
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            Button(
                onClick = onConfirm,
                colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.error)
            ) {
                Text(if (isApp) "\u5378\u8f7d" else "\u5220\u9664")
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text("\u53d6\u6d88")
            }
        },
        title = {
            Text(if (isApp) "\u786e\u8ba4\u5378\u8f7d" else "\u786e\u8ba4\u5220\u9664")
        },
        text = {
            Text(
                if (isApp) "\u786e\u5b9a\u8981\u5378\u8f7d\u300c$name\u300d\u5417\uff1f\u6b64\u64cd\u4f5c\u4e0d\u53ef\u64a4\u9500\u3002"
                else "\u786e\u5b9a\u8981\u5220\u9664\u9879\u76ee\u300c$name\u300d\u5417\uff1f\u6b64\u64cd\u4f5c\u4e0d\u53ef\u64a4\u9500\u3002"
            )
        }
    )
}
