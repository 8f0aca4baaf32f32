/*
 * Renders one page of an endless pager. The pager's raw page number is folded into the item range,
 * and that item's title and subtitle are drawn as two stacked, vertically centered lines using the
 * shared colors below.
 */
package app.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Pager page content; the page index wraps around [pageCount]. */
class PagerPage(
    val pageCount: Int,
    val items: List<ProjectEntry>,
) {
    @Composable
    operator fun invoke(scope: PagerScope, page: Int) {
        // The double modulo keeps the index non-negative for negative pages: page -1 with
        // pageCount 3 gives ((-1 % 3) + 3) % 3 = 2. A non-positive count falls back to 0, and the
        // lookup below needs pageCount no larger than items.size.
        val actual = if (pageCount <= 0) 0 else ((page % pageCount) + pageCount) % pageCount
        val trigger = items[actual]
        Column(
            modifier = Modifier.fillMaxSize().padding(start = 20.dp, top = 52.dp, end = 20.dp, bottom = 28.dp),
            verticalArrangement = Arrangement.Center,
        ) {
            Text(trigger.title, color = PagerTitleColor, fontSize = 26.sp, fontWeight = FontWeight.Medium)
            Spacer(Modifier.height(6.dp))
            Text(trigger.subtitle, color = PagerDescriptionColor, fontSize = 14.sp)
        }
    }
}

// The page text sits on the banner's violet gradient.
internal val PagerTitleColor = Color.White
/**
 * The description line is the title color at 85% opacity, so it reads as secondary text.
 */
internal val PagerDescriptionColor = Color.White.copy(alpha = 0.85f)
