package app.adapter

import android.graphics.Rect
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.actions.TaskRunner
import app.assistant.ui.ArrowPopup
import app.assistant.ui.ClickDispatcher
import app.assistant.ui.LayoutBoundsView
import app.assistant.ui.TouchSwallower
import app.handlers.IndexedHandler
import app.listeners.IndexedListener
import app.tasks.IndexedRunnable
import app.ui.screen.AppGroup
import app.ui.screen.ConsoleViewModel
import app.ui.screen.DeviceManagementViewModel
import app.ui.screen.DeviceMgmtDevice
import com.garroro.app.domain.model.LayoutNodeInfo
import com.garroro.app.service.LayoutActionHandler
import com.garroro.app.service.LayoutInspectorService
import kotlin.math.roundToInt
import org.lormerex.lormerex.core.automator.UiObject
import org.lormerex.lormerex.core.ui.attribute.AdapterViewAttributes
import org.lormerex.lormerex.core.ui.attribute.CompoundButtonAttributes
import org.lormerex.lormerex.core.ui.attribute.HorizontalScrollViewAttributes
import org.lormerex.lormerex.core.ui.attribute.JsSpinnerAttributes
import org.lormerex.lormerex.core.ui.attribute.LinearLayoutAttributes
import org.lormerex.lormerex.core.ui.attribute.ProgressBarAttributes
import org.lormerex.lormerex.core.ui.attribute.ScrollViewAttributes
import org.lormerex.lormerex.core.ui.attribute.SwitchCompatAttributes
import org.lormerex.lormerex.core.ui.attribute.ViewAnimatorAttributes
import org.lormerex.lormerex.core.ui.attribute.WebViewAttributes
import org.lormerex.lormerex.model.script.ScriptFile
import org.lormerex.lormerex.runtime.api.augment.automator.Auto
import org.lormerex.lormerex.runtime.api.augment.colors.ColorNativeObject
import org.lormerex.lormerex.runtime.api.augment.console.Console
import org.lormerex.lormerex.runtime.api.augment.mediainfo.Mediainfo
import org.lormerex.lormerex.runtime.api.augment.proxy.PaintProxyObject
import org.lormerex.lormerex.runtime.api.augment.ui.`UI$Companion$initListView$1`
import org.lormerex.lormerex.ui.explorer.ExplorerView
import org.lormerex.lormerex.ui.main.drawer.DrawerMenuToggleableItem
import org.lormerex.lormerex.ui.storage.TrashActivity

class DispatchLambda(
    val self: Any,
    val id: Int,
) : Function1<Any?, Any?> {
    /**
     * Dispatches on id. p1 and self must have the types the chosen branch casts to, or a
     * ClassCastException is thrown.
     */
    override fun invoke(p1: Any?): Any? {
      when (id) {
          0 -> {
              val args = p1 as Array<Any?>
              val cmd = JsGateInstaller.argToString(args)
              val lock = ShellChannelLock
              // Trust is judged from self, never from the command arguments.
              return lock.runShellCommand(cmd, lock.isTrusted(self)) // self 仅用于可信判定
          }
          1 -> {
            val requestedNode = p1 as LayoutNodeInfo
            val service = self as LayoutInspectorService
            // Dismissed first so at most one inspector popup stays open; the new one is stored at
            // the end.
            service.popupWindow?.dismiss()
            // Without an overlay view nothing is shown.
            val anchor = service.overlayView ?: return Unit
            val hostView = service.inspectorState ?: anchor
            val statusBarOffset = LayoutBoundsView.StatusBarHelper.getStatusBarHeight(service)
            // Screen bounds are moved up by the status bar height, e.g. top 300 with a 72 px bar
            // becomes 228.
            val anchorRect = Rect(requestedNode.boundsInScreen).apply {
                offset(0, -statusBarOffset)
            }
            val handler = LayoutActionHandler(service, requestedNode, 0)
            val popup = ArrowPopup(service, handler)
            val root = popup.rootColumn
            val host: View = hostView
            popup.anchorView = host
            popup.anchorRect = Rect(anchorRect)
            // Nodes centred on or below mid-screen get the popup above them, e.g. centre 1300 on a
            // 2400 px screen.
            popup.anchorAbove = anchorRect.exactCenterY() >= host.resources.displayMetrics.heightPixels / 2f
            root.removeAllViews()
            val expandableBlock = LinearLayout(root.context).apply {
                orientation = LinearLayout.VERTICAL
                // The extra items start hidden.
                visibility = View.GONE
            }
            popup.expandableBlock = expandableBlock
            popup.addItem(expandableBlock, "复制完整信息", IndexedHandler(popup, 3))
            popup.addItem(popup.expandableBlock, "隐藏此节点", IndexedListener(popup, 3))
            popup.addItem(popup.expandableBlock, "隐藏相同边界节点", IndexedCallback(popup, 4))
            val moreOptionsLabel = TextView(root.context).apply {
                text = "显示更多选项  \u203A"
                visibility = View.VISIBLE
                textSize = 15f
                setTextColor(0xFF333333.toInt())
                gravity = Gravity.CENTER
                setPadding(
                    (18f * popup.density).roundToInt(), (6f * popup.density).roundToInt(),
                    (18f * popup.density).roundToInt(), (6f * popup.density).roundToInt()
                )
                setOnClickListener(ClickDispatcher(popup, 0))
                setOnTouchListener(TouchSwallower())
            }
            popup.moreLabel = moreOptionsLabel
            val primaryLayoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER_HORIZONTAL
            }
            val bubbleContainer = CardView(root.context).apply {
                radius = 14f * popup.density
                cardElevation = 6f
                setCardBackgroundColor(0xFFFFFFFF.toInt())
                preventCornerOverlap = false
                useCompatPadding = false
                setContentPadding(0, 0, 0, 0)
            }
            val actionList = LinearLayout(root.context).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER_HORIZONTAL
                setPadding(0, (2f * popup.density).roundToInt(), 0, (2f * popup.density).roundToInt())
            }
            popup.addItem(actionList, "查看控件信息", ShellTaskDispatcher(popup, 2))
            ArrowPopup.addDivider(actionList)
            popup.addItem(actionList, "在布局层次中查看", TaskRunner(popup, 3))
            ArrowPopup.addDivider(actionList)
            popup.addItem(actionList, "生成代码", com.stardust.lormerex.core.accessibility.a_2(popup, 3))
            // The expandable block always sits on the far side of the label from the anchor, so it
            // grows away from the node.
            if (!popup.anchorAbove) {
                ArrowPopup.addDivider(actionList)
                actionList.addView(popup.moreLabel, primaryLayoutParams)
                actionList.addView(popup.expandableBlock, primaryLayoutParams)
            } else {
                actionList.addView(popup.expandableBlock, primaryLayoutParams)
                actionList.addView(popup.moreLabel, primaryLayoutParams)
            }
            bubbleContainer.addView(
                actionList,
                FrameLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
            )
            // ---- 箭头 + 气泡 ----
            val arrow = popup.ArrowView(root.context, /*pointsUp=*/!popup.anchorAbove)
            // When the popup is below the node, the arrow points up and comes first; otherwise it
            // follows the bubble and points down.
            if (!popup.anchorAbove) {
                root.addView(arrow, LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, popup.arrowH
                ).apply { gravity = Gravity.CENTER_HORIZONTAL })
                // The -1 dp margins overlap arrow and bubble so no seam shows, e.g. -3 px at
                // density 3.
                root.addView(bubbleContainer, LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply { gravity = Gravity.CENTER_HORIZONTAL; topMargin = (-1f * popup.density).roundToInt() })
            } else {
                root.addView(bubbleContainer, LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply { gravity = Gravity.CENTER_HORIZONTAL; bottomMargin = (-1f * popup.density).roundToInt() })
                root.addView(arrow, LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, popup.arrowH
                ).apply { gravity = Gravity.CENTER_HORIZONTAL; topMargin = (-1f * popup.density).roundToInt() })
            }
            // Measured before showing because the position depends on the final size.
            popup.measureContent()
            val popupWidth = popup.contentView.measuredWidth
            val popupHeight = popup.contentView.measuredHeight
            val centeredX = anchorRect.centerX() - popupWidth / 2
            val maxX = host.resources.displayMetrics.widthPixels - popupWidth
            // Centred on the node, then kept on screen: centre 100 and width 400 give -100,
            // clamped to 0. A popup wider than the screen is pinned at 0.
            val clampedX = centeredX.coerceIn(0, if (maxX < 0) 0 else maxX)
            // Y is not clamped: below, the top edge meets the node's bottom; above, the bottom
            // edge meets its top.
            val unclampedY = if (!popup.anchorAbove) anchorRect.bottom else anchorRect.top - popupHeight
            popup.offsetX = clampedX
            popup.showAtLocation(host, Gravity.NO_GRAVITY, clampedX, unclampedY)
            popup.contentView.post(IndexedRunnable(popup, 3))
            service.popupWindow = popup
            return Unit
        }
          2 -> return Mediainfo.g(self as Mediainfo, p1)
          3 -> return UiObject.Companion.Detector.b(self as UiObject.Companion.Detector, p1 as UiObject)
          4 -> return AdapterViewAttributes.Z0(self as AdapterViewAttributes, p1 as String)
          5 -> return CompoundButtonAttributes.d2(self as CompoundButtonAttributes, p1 as String)
          6 -> return HorizontalScrollViewAttributes.b1(self as HorizontalScrollViewAttributes, p1 as String)
          7 -> return JsSpinnerAttributes.k1(self as JsSpinnerAttributes, p1 as String)
          8 -> return LinearLayoutAttributes.b1(self as LinearLayoutAttributes, p1 as String)
          9 -> return ProgressBarAttributes.X0(self as ProgressBarAttributes, p1 as String)
          10 -> return ScrollViewAttributes.d1(self as ScrollViewAttributes, p1 as String)
          11 -> return SwitchCompatAttributes.o2(self as SwitchCompatAttributes, p1 as String)
          12 -> return ViewAnimatorAttributes.Z0(self as ViewAnimatorAttributes, p1 as String)
          13 -> return WebViewAttributes.k1(self as WebViewAttributes, p1 as String)
          14 -> return Auto.l(self as Auto, p1 as Array<Any?>)
          15 -> return ColorNativeObject.m0(self as ColorNativeObject, p1 as Array<Any?>)
          16 -> return Console.k(self as Console, p1 as Array<Any?>)
          17 -> return PaintProxyObject.p(self as PaintProxyObject, p1 as Array<Any?>)
          18 -> return `UI$Companion$initListView$1`.a(self as RecyclerView.h_2<*>, p1 as Array<Any?>)
          19 -> return ExplorerView.ExplorerPageViewHolder.b(self as ExplorerView, p1 as ScriptFile)
          20 -> return DrawerMenuToggleableItem.j(self as DrawerMenuToggleableItem, p1 as Throwable)
          21 -> return TrashActivity.w(self as TrashActivity, p1 as String)
          22 -> {
            val obfuscateScripts = p1 as Boolean
            val viewModel = self as ConsoleViewModel
            val stateFlow = viewModel.uiState
            val currentShareSheet = stateFlow.value.shareSheet
            // Nothing changes unless toggling is allowed and the value actually differs.
            if (currentShareSheet?.canToggleObfuscation == true &&
                currentShareSheet.obfuscateScripts != obfuscateScripts
            ) {
                val updatedShareSheet = currentShareSheet.copy(obfuscateScripts = obfuscateScripts)
                // Retries when another writer replaced the state between the read and
                // compareAndSet, so their changes to other fields are kept.
                while (true) {
                    val currentState = stateFlow.value
                    val updatedState = currentState.copy(
                        shareSheet = updatedShareSheet
                    )
                    if (stateFlow.compareAndSet(currentState, updatedState)) {
                        break
                    }
                }
            }
            return Unit
        }
          23 -> {
            val deviceId = (p1 as DeviceMgmtDevice).id
            val viewModel = self as DeviceManagementViewModel
            viewModel.addTargetDevice(deviceId)
            // The device is added first so the command includes it.
            viewModel.sendCommand()
            return Unit
        }
          else -> {
            val packageName = p1 as String
            val appGroups = self as List<AppGroup>
            // The first group with that package wins; with no match or a null label the package
            // name itself is returned.
            return appGroups.firstOrNull { it.packageName == packageName }?.label ?: packageName
        }
      }
    }
}
