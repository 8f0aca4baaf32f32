/*
 * Builds a picker row that shows which locator candidate a step component uses and lets the user
 * choose another. The caller sets target and candidates, then calls updateSummary and
 * refreshCandidates. Both methods find the selected candidate by parsing target.locator with
 * ControlCandidateCodec, falling back to the first candidate. Tapping the summary toggles the
 * hidden list, and tapping a list entry writes that candidate's script into target.locator and
 * collapses the list, so the list's visibility and the expanded flag always change together.
 */
package app.scrollstep.internal

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.garroro.app.ui.component.scrollstep.ControlLocatorCandidate
import com.garroro.app.ui.component.scrollstep.StepComponent
import org.lormerex.lormerex.runtime.api.augment.zip.b_2

class LocatorCandidateView(
    val context: Context,
    val dpScaler: DpScaler,
    val zipHelper: b_2,
    dragHandle: DragHandleView,
) {

    /**
     * Vertical root that holds the summary and drag-handle row above the collapsible candidate
     * list; callers add this view to their own layout.
     */
    val rootLayout = LinearLayout(context)
    val summaryText: TextView
    val candidatesList: LinearLayout

    var target: StepComponent? = null
    var candidates: List<ControlLocatorCandidate> = emptyList()
    /**
     * Tracks whether candidatesList is visible and picks the arrow glyph in the summary; every
     * place that toggles it updates both.
     */
    var expanded: Boolean = false

    init {
        rootLayout.orientation = LinearLayout.VERTICAL

        val line = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
        }

        summaryText = TextView(context).apply {
            textSize = 12f
            setTextColor(Color.parseColor("#333333"))
            setPadding(dpScaler(12f).toInt(), dpScaler(9f).toInt(), dpScaler(12f).toInt(), dpScaler(9f).toInt())
            minHeight = dpScaler(36f).toInt()
            gravity = Gravity.CENTER_VERTICAL
            maxLines = 2
            ellipsize = TextUtils.TruncateAt.END
            background = createRoundedBackground(Color.parseColor("#FAFAFA"), dpScaler(8f).toInt(), Color.parseColor("#E0E0E0"))
            layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
            // The listener reads candidatesList only when clicked, and by then the init block
            // below has assigned it.
            setOnClickListener {
                expanded = !expanded
                candidatesList.visibility = if (expanded) View.VISIBLE else View.GONE
                updateSummary()
                refreshCandidates()
            }
        }
        line.addView(summaryText)

        // The start margin is set only if the handle already carries LinearLayout params; with any
        // other params type it is added with no gap.
        dragHandle.apply {
            (layoutParams as? LinearLayout.LayoutParams)?.marginStart = dpScaler(8f).toInt()
        }
        line.addView(dragHandle)

        rootLayout.addView(line)

        candidatesList = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            visibility = View.GONE
            background = createRoundedBackground(Color.WHITE, dpScaler(8f).toInt(), Color.parseColor("#E0E0E0"))
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                topMargin = dpScaler(6f).toInt()
            }
        }
        rootLayout.addView(candidatesList)
    }

    /**
     * Rebuilds one row per candidate from scratch. A row is highlighted when its resolveJs equals
     * the selected candidate's, so all rows with the same script are highlighted; with no target
     * nothing is highlighted.
     */
    fun refreshCandidates() {
        candidatesList.removeAllViews()
        val locator = target
        val selectedCandidate = locator
            ?.let { ControlCandidateCodec.parseCandidate(it.locator) ?: candidates.firstOrNull() }
        val selectedScript = selectedCandidate?.resolveJs

        candidates.forEachIndexed { index, candidate ->
            val isSelected = candidate.resolveJs == selectedScript
            val item = TextView(context).apply {
                // A blank display label falls back to the trimmed script plus a semicolon, so "
                // a()  " at index 1 shows as "2. a();".
                val label = candidate.displayLabel.ifBlank { "${candidate.resolveJs.trim()};" }
                text = "${index + 1}. $label"
                textSize = 11f
                typeface = Typeface.MONOSPACE
                setTextColor(if (isSelected) Color.parseColor("#43A047") else Color.parseColor("#333333"))
                if (isSelected) setTypeface(Typeface.MONOSPACE, Typeface.BOLD)
                setPadding(dpScaler(12f).toInt(), dpScaler(10f).toInt(), dpScaler(12f).toInt(), dpScaler(10f).toInt())
                maxLines = 3
                ellipsize = TextUtils.TruncateAt.END
                setOnClickListener {
                    // With no target the tap does nothing, since there is no node to take the
                    // locator.
                    target?.let { node ->
                        node.locator = candidate.resolveJs
                        expanded = false
                        candidatesList.visibility = View.GONE
                        updateSummary()
                        refreshCandidates()
                    }
                }
            }
            candidatesList.addView(item)

            // Dividers go only between rows: three candidates get two dividers, and a single
            // candidate gets none.
            if (index < candidates.lastIndex) {
                candidatesList.addView(View(context).apply {
                    setBackgroundColor(Color.parseColor("#F0F0F0"))
                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        dpScaler(1f).toInt(),
                    )
                })
            }
        }
    }

    fun updateSummary() {
        val locator = target
        val selected = locator
            ?.let { ControlCandidateCodec.parseCandidate(it.locator) ?: candidates.firstOrNull() }

        // An empty list shows the gray prompt even when a target is set, and the rank logic is
        // skipped.
        if (candidates.isEmpty()) {
            summaryText.text = "拖动右侧图标拾取控件"
            summaryText.setTextColor(Color.parseColor("#999999"))
            return
        }

        // Without a target there is no selection, so the fallback prompt is shown with no rank.
        val label = selected?.displayLabel ?: "选择定位方式"
        // The rank is the 1-based position of the first candidate with the selected script, so a
        // match at index 2 gives "3. label  ▼". A parsed locator that is not in the list gets no
        // rank.
        val selectedIndex = selected?.let { candidate -> candidates.indexOfFirst { it.resolveJs == candidate.resolveJs } }
            ?.takeIf { it >= 0 }
            ?.let { it + 1 }
        val rank = selectedIndex?.let { "$it. " } ?: ""
        summaryText.text = "$rank$label  ${if (expanded) "▲" else "▼"}"
        summaryText.setTextColor(Color.parseColor("#333333"))
    }

    /**
     * The radius is taken in pixels, already scaled by the callers, while the stroke is always 1
     * dp.
     */
    fun createRoundedBackground(color: Int, radius: Int, strokeColor: Int): GradientDrawable {
        return GradientDrawable().apply {
            setColor(color)
            cornerRadius = radius.toFloat()
            setStroke(dpScaler(1f).toInt(), strokeColor)
        }
    }
}
