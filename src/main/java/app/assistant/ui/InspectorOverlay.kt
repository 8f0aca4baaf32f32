/*
 * Holds a view shown through a WindowManager together with its window layout params, and tears
 * that view down on request. removeOverlay detaches the root view at once and clears both fields,
 * and it swallows any exception from the removal. The companion keeps a fixed list of
 * property-name strings and a regex that matches class names starting with "android.widget.".
 */
package app.assistant.ui

import android.view.WindowManager
import android.widget.LinearLayout
import com.garroro.app.service.LayoutInspectorService

class InspectorOverlay(
    private val service: LayoutInspectorService,
    private val windowManager: WindowManager
) {
    private var overlayRoot: LinearLayout? = null
    private var layoutParams: WindowManager.LayoutParams? = null

    fun removeOverlay() {
        try {
            // If removeViewImmediate throws, the catch skips the next two lines, so both fields
            // keep their old values.
            overlayRoot?.let { windowManager.removeViewImmediate(it) }
            overlayRoot = null
            layoutParams = null
        } catch (e: Exception) {
            // 忽略移除失败
        }
    }

    companion object {
        private val PROPERTY_NAMES = arrayOf(
            "packageName", "id", "fullId", "idHex", "desc", "text",
            "bounds", "center", "className", "clickable", "longClickable", "scrollable",
            "indexInParent", "childCount", "depth",
            "checked", "enabled", "editable", "focusable", "checkable", "selected", "dismissable",
            "visibleToUser", "contextClickable", "focused", "accessibilityFocused",
            "rowCount", "columnCount", "row", "column", "rowSpan", "columnSpan",
            "drawingOrder", "actionNames"
        )

        /**
         * The pattern is anchored at the start, so "android.widget.TextView" matches and
         * "androidx.widget.Foo" does not.
         */
        private val WIDGET_PATTERN = "^android\\.widget\\.".toRegex()
    }
}
