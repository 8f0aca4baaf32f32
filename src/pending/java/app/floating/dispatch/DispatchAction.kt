/*
 * Packs many small callbacks into one zero-argument function object: the integer kind chosen at
 * construction selects a branch of invoke, and target is cast to the type that branch expects.
 * Most branches make a single call on the target. A few carry their own logic: building an
 * ADB-format public key string, ending a floating-ball recording session and shutting down its
 * helper services, hiding the step-scroll overlay, and firing a long press. The object holds no
 * state beyond its two fields, so each invoke reruns the same branch against the same target.
 */
package app.floating.dispatch

import android.content.Intent
import android.os.Build
import android.util.Log
import android.view.View
import android.widget.Toast
import app.adapter.DelayedFlush
import kotlin.jvm.functions.Function0
import app.overlay.OverlayMode
import app.rx.Disposable
import app.scrollstep.internal.ListAppendAction
import app.scrollstep.internal.ScrollStepThreads
import app.ui.screen.AiChatViewModel
import app.ui.screen.ConsoleViewModel
import com.garroro.app.service.ComponentTag
import com.garroro.app.service.FloatingBallService
import com.garroro.app.service.FloatingBallState
import com.garroro.app.service.FloatingPanelController
import com.garroro.app.service.RecordMode
import com.garroro.app.ui.component.scrollstep.ComponentHolder
import com.garroro.app.ui.component.scrollstep.StepComponent
import com.garroro.app.ui.component.scrollstep.StepConfigDialog
import com.garroro.app.ui.component.scrollstep.StepFloatingService
import com.garroro.app.ui.component.scrollstep.StepScrollOverlay
import com.garroro.app.ui.component.sliderb.FloatingSliderBService
import java.math.BigInteger
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.regex.Pattern
import org.lormerex.lormerex.core.automator.UiObject
import org.lormerex.lormerex.core.console.ConsoleImpl
import org.lormerex.lormerex.core.ui.attribute.JsTextSwitcherAttributes
import org.lormerex.lormerex.storage.history.TrashRepository
import org.lormerex.lormerex.ui.edit.EditorView

/** Zero-argument function whose behaviour is selected by [kind]; [target] is the object the chosen branch acts on. */
class DispatchAction(val target: Any?, val kind: Int) : () -> Any? {
    /**
     * Every branch casts target without a check, so a target of the wrong type for its kind throws
     * ClassCastException. Side-effect branches return Unit, while kinds 0 and 1 return an iterator
     * and a string.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> (target as Iterable<*>).iterator()
        // ADB public key format: word count, -1/n mod 2^32, modulus, R^2 mod n, exponent, then the key label
        1 -> { val key = (target as adb.AdbKeyPair).keyPair.public as java.security.interfaces.RSAPublicKey; val e = java.util.Base64.getEncoder(); val n = key.modulus; require(n.bitLength() == 2048) { "adb keys are RSA-2048" }; val r = BigInteger.ONE.shiftLeft(32); val nInv = r.subtract(n.mod(r).modInverse(r)); val rr = BigInteger.ONE.shiftLeft(2 * n.bitLength()).mod(n); val bb = ByteBuffer.allocate(524).order(ByteOrder.LITTLE_ENDIAN); bb.putInt(n.bitLength() / 32); bb.putInt(nInv.toInt()); bb.put(adb.BigIntegerEncoder.toBytes(n, 256)); bb.put(adb.BigIntegerEncoder.toBytes(rr, 256)); bb.putInt(key.publicExponent.toInt()); e.encodeToString(bb.array()) + " " + Pattern.compile("\\s").matcher(target.label).replaceAll("_") }
        // When ballView is null, nothing changes.
        2 -> { (target as FloatingBallService).ballView?.visibility = View.GONE }
        3 -> { run {
        // Any active recording is stopped first; the helper services and the owning service are
        // then stopped whether or not a recording was running.
        val svc = (target as FloatingPanelController).owner.service
        if (svc.isClickmateRecording || svc.isMacroRecording) {
            svc.recorderSession?.stop()
            // Stop requests are sent through startService with a STOP action. A failure is logged
            // and swallowed so the rest of the shutdown, including stopSelf, still runs;
            // componentCount is reset to 0 only on this recording path.
            if (FloatingSliderBService.running) { val stopIntent = Intent(svc, FloatingSliderBService::class.java).apply { action = "com.garroro.app.ui.component.sliderb.STOP" }; try { svc.startService(stopIntent) } catch (e: Exception) { Log.e("SliderB-Manager", "sendAction failed: ${e.message}", e) } ; Log.d("SliderB-Manager", "stop"); FloatingSliderBService.componentCount = 0 }
            if (StepFloatingService.running) { val stopIntent = Intent(svc, StepFloatingService::class.java).apply { action = "com.garroro.app.ui.component.scrollstep.STOP" }; try { svc.startService(stopIntent) } catch (_: Exception) {} }
            Log.d("FloatingBall", "结束录制：已清除全部滑动/步骤滚动组件")

            // Macro recording is checked first, so when both flags are set only the macro end path
            // runs.
            if (svc.isMacroRecording) {
                ComponentTag.reset()
                svc.endRecording()
            } else if (svc.isClickmateRecording) {
                // Only precision mode publishes the recorded actions. In any other mode the user
                // gets a toast, and the recording still ends without a RecordingFinished event.
                if (FloatingBallState.precisionStateFlow.flow.value == RecordMode.PRECISION) {
                    svc.isClickmateRecording = false
                    // toList takes a snapshot of the current actions, so the emitted event and the
                    // logged count use the same list even if the state flow changes afterwards.
                    val clickmateActions = FloatingBallState.actionsStateFlow.flow.value.toList()
                    FloatingBallService.ballEvents.j(null, FloatingBallService.BallEvent.RecordingFinished(clickmateActions))
                    svc.sendEvent("onClickmateFinishRecording")
                    Log.d("FloatingBall", "Clickmate 结束精准录制，共 ${clickmateActions.size} 个操作")
                    svc.endRecording()
                } else {
                    Toast.makeText(svc, "当前未在精准录制", Toast.LENGTH_SHORT).show()
                    svc.endRecording()
                }
            }
        }
        // These checks run again after the recording branch, so running helper services are
        // stopped even when no recording was active.
        if (FloatingSliderBService.running) {
            val stopIntent = Intent(svc, FloatingSliderBService::class.java)
                .apply { action = "com.garroro.app.ui.component.sliderb.STOP" }
            try { svc.startService(stopIntent) } catch (e: Exception) {
                android.util.Log.e("SliderB-Manager", "sendAction failed: ${e.message}", e)
            }
            android.util.Log.d("SliderB-Manager", "stop")
        }
        if (StepFloatingService.running) {
            val stopIntent = Intent(svc, StepFloatingService::class.java)
                .apply { action = "com.garroro.app.ui.component.scrollstep.STOP" }
            try { svc.startService(stopIntent) } catch (_: Exception) {}
        }
        svc.stopSelf()
    } }
        4 -> { (target as androidx.room.a_2.a_3).a(":memory:") }
        5 -> { UiObject.r(target as UiObject) }
        6 -> { ConsoleImpl.s(target as ConsoleImpl) }
        7 -> { JsTextSwitcherAttributes.l2(target as JsTextSwitcherAttributes) }
        8 -> { TrashRepository.b(target as TrashRepository) }
        9 -> { EditorView.S(target as EditorView) }
        // Unit is returned explicitly so this branch yields no value, like the other side-effect
        // branches.
        10 -> { ScrollStepThreads.postFrame(target as ListAppendAction); Unit }
        11 -> { run {
        val dialog = target as StepConfigDialog
        // With no source component, the dialog action does nothing.
        val sourceComp = dialog.sourceComp ?: return@run
        val id = sourceComp.id
        val controller = dialog.controller
        // The selected id is stored before the dialog is dismissed. selectComponent is called only
        // when a component with that id is still in the controller's list.
        controller.selectedComponentId = id
        controller.configDialog?.dismiss()
        val match = controller.components.firstOrNull { it.id == id }
        if (match != null) {
            controller.selectComponent(match)
        }
    } }
        12 -> { run {
        val controller = (target as StepFloatingService).controller
        // Acts only while the overlay is showing and not in ALL_OVERLAYS mode; otherwise the call
        // changes nothing.
        if (controller != null && controller.isShowing && controller.overlayMode != OverlayMode.ALL_OVERLAYS) {
            controller.transition.cancel()
            controller.hideHandles()
            // The current posX and posY are written back into the saved position, if one exists,
            // before the components are reset.
            val position = controller.savedPosition
            if (position != null) {
                position.x = controller.posX
                position.y = controller.posY
            }
            // Every component is set to State.NONE and marked inactive, and updateComponent
            // receives null for each one.
            for (component in controller.components) {
                component.state = StepComponent.State.NONE
                component.isActive = false
                controller.updateComponent(component.id, null)
            }
            val sdk = Build.VERSION.SDK_INT
            // On SDK levels 30 to 33 inclusive, the windows are removed and then added again.
            if (sdk >= 30 && sdk < 34) {
                controller.removeWindows()
                controller.addWindows()
            }
            if (StepScrollOverlay.needsFocusReset()) {
                controller.resetFocus()
            }
            // Collapse and hide happen only in NONE mode and only while the container is still
            // attached to a parent.
            if (controller.overlayMode == OverlayMode.NONE && controller.container.parent != null) {
                controller.container.collapse()
                // On SDK 30 to 33 the hide finishes at once. On other versions it waits for the
                // transition: it finishes through DelayedFlush when the transition completes, or
                // through finishHide if the transition is cancelled.
                if (sdk >= 30 && sdk < 34) {
                    controller.finishHide()
                } else {
                    controller.transition.onFinished = DelayedFlush(controller, 9)
                    controller.transition.onCancelled = { controller.finishHide() }
                }
            }
        }
    } }
        13 -> { run {
        val holder = target as ComponentHolder
        // Fires at most once per press. Moving the state to LONG_PRESS_FIRED means a second invoke
        // no longer finds it POTENTIAL and does nothing. A negative pressedCompId means no
        // component is pressed, and the state is left unchanged.
        if (holder.touchState == ComponentHolder.TouchState.POTENTIAL) {
            val compId = holder.pressedCompId
            if (compId >= 0) {
                holder.touchState = ComponentHolder.TouchState.LONG_PRESS_FIRED
                val message = "longPress compId=" + compId + " target=" + holder.pressTarget
                Log.d("FloatOverlay-DBG", "[StepScroll-Touch] " + message)
                holder.controller.onLongPress(holder.pressedCompId)
            }
        }
    } }
        14 -> { (target as ConsoleViewModel).clearDialog(); Unit }
        15 -> { (target as AiChatViewModel).startNewSession(); Unit }
        else -> { (target as Disposable).dispose(); Unit }
    }
}
