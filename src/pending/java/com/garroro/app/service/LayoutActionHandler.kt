/*
 * Dispatches a single-argument callback by an integer kind, and each kind casts the constructor's
 * target and argument and the call's value to fixed types. Kind 0 carries out an inspector menu
 * action on one captured layout node: it builds a centred, scrollable attribute/value table in an
 * overlay window, copies a selector or a text summary to the clipboard, or hides nodes and clears
 * the inspector's selection through the service's inspectorState. Kinds 1 to 3 forward their three
 * values to static helpers and return the results. Any other kind feeds an explore item's value to
 * a function held as the target. If the kind and payload do not match, the first cast throws a
 * ClassCastException.
 */
package com.garroro.app.service

import android.graphics.Color
import android.graphics.PixelFormat
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import com.garroro.app.data.explore.ExploreParamCollector
import com.garroro.app.domain.model.LayoutNodeInfo
import app.assistant.ui.HighlightTouchListener
import inspector.InspectorAction
import inspector.LayoutItemClickListener
import org.lormerex.lormerex.core.ui.inflater.inflaters.ViewInflater
import org.lormerex.lormerex.execution.ScriptExecuteActivity
import org.lormerex.lormerex.runtime.ScriptRuntime
import org.lormerex.lormerex.runtime.api.augment.mediainfo.MediainfoNativeObject
import org.lormerex.lormerex.runtime.api.augment.ui.UI
import org.mediainfo.android.MediaInfo

/**
 * The three constructor values mean different things for each kind, so whoever builds the handler
 * must pair the kind with matching target and argument types, and invoke also casts value per
 * kind.
 */
class LayoutActionHandler(private val target: Any?, private val argument: Any?, private val kind: Int) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? = when (kind) {
        0 -> {
            // All three casts run before the action is examined, so a kind-0 handler with the
            // wrong service or node type throws even for actions that would not use them.
            val action = value as InspectorAction
            val service = target as LayoutInspectorService
            val nodeInfo = argument as LayoutNodeInfo
            when (action) {
                 InspectorAction.RETRY_SELECTOR -> {
                    val overlay = service.overlayController
                    // With no overlay controller the action does nothing, and the branch still
                    // returns Unit.
                    if (overlay != null) {
                    // removeOverlay runs before the controller's layoutParams and overlayRoot are
                    // replaced, and it is the same call the close button makes later.
                    overlay.removeOverlay()
                    val metrics = overlay.service.resources.displayMetrics
                    val w = metrics.widthPixels
                    val h = metrics.heightPixels
                    // The window takes 90% of the screen width and 70% of its height, truncated,
                    // so a 1080 by 2400 display gives 972 by 1680 pixels. FLAG_NOT_FOCUSABLE
                    // leaves key input with the app underneath, and with that flag Android also
                    // passes touches outside the window to the windows behind it.
                    val params = WindowManager.LayoutParams(
                        (w * 0.9).toInt(),
                        (h * 0.7).toInt(),
                        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                        PixelFormat.TRANSLUCENT
                    )
                    params.gravity = Gravity.CENTER
                    overlay.layoutParams = params

                    val root = LinearLayout(overlay.service)
                    root.orientation = LinearLayout.VERTICAL
                    root.setBackgroundColor(Color.WHITE)
                    root.setPadding(24, 24, 24, 24)

                    val header = LinearLayout(overlay.service)
                    header.orientation = LinearLayout.HORIZONTAL
                    header.gravity = Gravity.CENTER_VERTICAL
                    val headerParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    headerParams.bottomMargin = 16
                    header.layoutParams = headerParams

                    val titleText = TextView(overlay.service)
                    titleText.text = "查看控件信息"
                    titleText.textSize = 18f
                    titleText.setTextColor(Color.BLACK)
                    // Width 0 with weight 1 lets the title take all the header width left over
                    // after the close button.
                    titleText.layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
                    header.addView(titleText)

                    val closeBtn = TextView(overlay.service)
                    closeBtn.text = "✕"
                    closeBtn.textSize = 18f
                    closeBtn.setTextColor(Color.GRAY)
                    closeBtn.setPadding(16, 8, 0, 8)
                    closeBtn.setOnClickListener { overlay.removeOverlay() }
                    header.addView(closeBtn)
                    root.addView(header)

                    val divider = View(overlay.service)
                    divider.setBackgroundColor(Color.parseColor("#E0E0E0"))
                    val dividerParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, 1
                    )
                    dividerParams.bottomMargin = 16
                    divider.layoutParams = dividerParams
                    root.addView(divider)

                    val headerRow = LinearLayout(overlay.service)
                    headerRow.orientation = LinearLayout.HORIZONTAL
                    headerRow.setBackgroundColor(Color.parseColor("#F5F5F5"))
                    headerRow.setPadding(16, 12, 16, 12)
                    head@run {
                        headerRow.layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                    }

                    val attrHeader = android.widget.TextView(headerRow.context)
                    attrHeader.text = "属性"
                    attrHeader.textSize = 14f
                    attrHeader.setTextColor(android.graphics.Color.parseColor("#757575"))
                    // Column weights 1 and 2 give a third of the row to the name and two thirds to
                    // the value, and each data row uses the same weights so its cells line up
                    // under these headings.
                    attrHeader.layoutParams = android.widget.LinearLayout.LayoutParams(
                        0,
                        android.widget.LinearLayout.LayoutParams.WRAP_CONTENT,
                        1f
                    )
                    headerRow.addView(attrHeader)

                    val valueHeader = android.widget.TextView(headerRow.context)
                    valueHeader.text = "值"
                    valueHeader.textSize = 14f
                    valueHeader.setTextColor(android.graphics.Color.parseColor("#757575"))
                    valueHeader.layoutParams = android.widget.LinearLayout.LayoutParams(
                        0,
                        android.widget.LinearLayout.LayoutParams.WRAP_CONTENT,
                        2f
                    )
                    headerRow.addView(valueHeader)
                    root.addView(headerRow)

                    val scroll = ScrollView(overlay.service)
                    // Height 0 with weight 1 gives the scroll view whatever height of the 70%
                    // window remains after the header, divider and column row, so a long table
                    // scrolls inside the window instead of growing it.
                    val scrollParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f
                    )
                    scroll.layoutParams = scrollParams

                    val content = LinearLayout(overlay.service)
                    content.orientation = LinearLayout.VERTICAL

                    // Rows follow the order of PROPERTY_NAMES, and a name with no branch below
                    // still gets a row with an empty value.
                    for (name in InspectorOverlay.PROPERTY_NAMES) {
                        // Bounds are written as [ left, top, right, bottom ] and nullable strings
                        // fall back to empty text. Booleans and counts use toString, and
                        // actionNames puts one action per line, so that cell grows taller.
                        val value = when (name) {
                            "bounds" -> nodeInfo.boundsInScreen.let {
                                "[ ${it.left}, ${it.top}, ${it.right}, ${it.bottom} ]"
                            }
                            "center" -> {
                                // whole coordinates are shown without a fraction
                                val centerX = nodeInfo.centerX
                                val centerY = nodeInfo.centerY
                                // A float equal to its Long truncation prints without a fraction,
                                // so 540.0 gives 540 while 540.5 stays 540.5.
                                val x = if (centerX == centerX.toLong().toFloat()) centerX.toLong().toString() else centerX.toString()
                                val y = if (centerY == centerY.toLong().toFloat()) centerY.toLong().toString() else centerY.toString()
                                "[ $x, $y ]"
                            }
                            "text" -> nodeInfo.text ?: ""
                            "desc" -> nodeInfo.contentDescription ?: ""
                            "className" -> nodeInfo.className ?: ""
                            "packageName" -> nodeInfo.packageName ?: ""
                            "id" -> nodeInfo.id ?: ""
                            "fullId" -> nodeInfo.fullId ?: ""
                            "idHex" -> nodeInfo.idHex ?: ""
                            "clickable" -> nodeInfo.isClickable.toString()
                            "scrollable" -> nodeInfo.isScrollable.toString()
                            "enabled" -> nodeInfo.isEnabled.toString()
                            "checked" -> nodeInfo.isChecked.toString()
                            "checkable" -> nodeInfo.isCheckable.toString()
                            "visibleToUser" -> nodeInfo.isVisibleToUser.toString()
                            "selected" -> nodeInfo.isSelected.toString()
                            "focusable" -> nodeInfo.isFocusable.toString()
                            "focused" -> nodeInfo.isFocused.toString()
                            "accessibilityFocused" -> nodeInfo.isAccessibilityFocused.toString()
                            "dismissable" -> nodeInfo.isDismissable.toString()
                            "longClickable" -> nodeInfo.isLongClickable.toString()
                            "contextClickable" -> nodeInfo.isContextClickable.toString()
                            "editable" -> nodeInfo.isEditable.toString()
                            "depth" -> nodeInfo.depth.toString()
                            "indexInParent" -> nodeInfo.indexInParent.toString()
                            "childCount" -> nodeInfo.childCount.toString()
                            "rowCount" -> nodeInfo.rowCount.toString()
                            "columnCount" -> nodeInfo.columnCount.toString()
                            "row" -> nodeInfo.row.toString()
                            "column" -> nodeInfo.column.toString()
                            "rowSpan" -> nodeInfo.rowSpan.toString()
                            "columnSpan" -> nodeInfo.columnSpan.toString()
                            "drawingOrder" -> nodeInfo.drawingOrder.toString()
                            "actionNames" -> nodeInfo.actionNames.joinToString("\n")
                            else -> ""
                        }

                        val row = LinearLayout(overlay.service)
                        row.orientation = LinearLayout.HORIZONTAL
                        row.setPadding(16, 16, 16, 16)
                        row.layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )

                        val nameText = TextView(row.context)
                        nameText.text = name
                        nameText.textSize = 14f
                        nameText.setTextColor(Color.BLACK)
                        // These weights match the column headings above, so names and values stay
                        // aligned in the same one-third and two-thirds split.
                        nameText.layoutParams = LinearLayout.LayoutParams(
                            0,
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            1f
                        )

                        val valueText = TextView(row.context)
                        valueText.text = value
                        valueText.textSize = 14f
                        valueText.setTextColor(Color.parseColor("#4CAF50"))
                        valueText.layoutParams = LinearLayout.LayoutParams(
                            0,
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            2f
                        )

                        row.setOnTouchListener(HighlightTouchListener(row))
                        // The click listener receives the overlay, this row's name and the value
                        // string already formatted above, not the node itself.
                        row.setOnClickListener(LayoutItemClickListener(overlay, name, value, row))

                        row.addView(nameText)
                        row.addView(valueText)
                        content.addView(row)
                    }

                    scroll.addView(content)
                    root.addView(scroll)

                    // The root is kept on the controller and then attached with the params
                    // assigned to overlay.layoutParams at the top of this branch, so both must be
                    // set before addView.
                    overlay.overlayRoot = root
                    overlay.windowManager.addView(root, overlay.layoutParams)
                    }
                }
                InspectorAction.LAYOUT -> Toast.makeText(service, "布局层次功能开发中", Toast.LENGTH_SHORT).show()
                InspectorAction.COPY_SELECTOR -> {
                    // The generated selector text is put on the clipboard under the label
                    // layout_info and is also echoed in the toast.
                    val selector = nodeInfo.generateSelectorCode()
                    val cm =
                        service.getSystemService(android.content.Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager
                    cm.setPrimaryClip(android.content.ClipData.newPlainText("layout_info", selector))
                    Toast.makeText(service, "已复制: $selector", Toast.LENGTH_SHORT).show()
                }
                InspectorAction.COPY_ALL -> {
                    // Only a subset of fields is written, one key: value line each. A null field
                    // appears as the word null because string templates print null, and bounds and
                    // center use the raw toString of the rect and the floats rather than the
                    // table's formatting.
                    val sb = StringBuilder()
                    sb.appendLine("packageName: ${nodeInfo.packageName}")
                    sb.appendLine("id: ${nodeInfo.id}")
                    sb.appendLine("fullId: ${nodeInfo.fullId}")
                    sb.appendLine("idHex: ${nodeInfo.idHex}")
                    sb.appendLine("text: ${nodeInfo.text}")
                    sb.appendLine("desc: ${nodeInfo.contentDescription}")
                    sb.appendLine("className: ${nodeInfo.className}")
                    sb.appendLine("bounds: ${nodeInfo.boundsInScreen}")
                    sb.appendLine("center: (${nodeInfo.centerX}, ${nodeInfo.centerY})")
                    sb.appendLine("clickable: ${nodeInfo.isClickable}")
                    sb.appendLine("scrollable: ${nodeInfo.isScrollable}")
                    sb.appendLine("enabled: ${nodeInfo.isEnabled}")
                    sb.appendLine("visibleToUser: ${nodeInfo.isVisibleToUser}")
                    sb.appendLine("depth: ${nodeInfo.depth}")
                    sb.appendLine("childCount: ${nodeInfo.childCount}")
                    val cm =
                        service.getSystemService(android.content.Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager
                    cm.setPrimaryClip(android.content.ClipData.newPlainText("layout_info", sb.toString()))
                    Toast.makeText(service, "已复制完整信息", Toast.LENGTH_SHORT).show()
                }
                InspectorAction.MARK_HIDDEN_FROM_ALL -> {
                    // Only this node's flag changes, and clearing the selection afterwards is
                    // skipped when inspectorState is null.
                    nodeInfo.isHidden = true
                    service.inspectorState?.setSelectedNode(null)
                }
                InspectorAction.HIDE_SAME_FROM_ALL -> {
                    // Matching starts from the service's selectedNode, which captureCurrentWindow
                    // sets and node taps replace, and uses the acted-on node's screen bounds. If
                    // selectedNode is null nothing is hidden, but the selection is still cleared.
                    service.selectedNode?.let {
                        LayoutInspectorService.hideMatchingNodes(it, nodeInfo.boundsInScreen)
                    }
                    service.inspectorState?.setSelectedNode(null)
                }
            }
            // Every kind-0 action yields Unit, so the caller gets no success or failure signal
            // from it.
            Unit
        }
        // Kinds 1 to 3 return whatever the called helper returns. Value is cast to an argument
        // array for kinds 1 and 3 and to ScriptExecuteActivity for kind 2.
        1 -> MediainfoNativeObject.m0(target as MediainfoNativeObject, argument as MediaInfo.a_2, value as Array<Any?>)
        2 -> UI.Companion.O(target as ScriptRuntime, argument, value as ScriptExecuteActivity)
        3 -> UI.UIProxyLayoutInflaterDelegate.a(target as ViewInflater, argument as String, value as Array<Any?>)
        else -> {
            (target as (Any?) -> Any?).invoke((argument as ExploreParamCollector.Item).value)
            // Any kind other than 0 to 3 lands here: target is called with the explore item's
            // value, and its result is dropped in favour of Unit.
            Unit
        }
    }
}
