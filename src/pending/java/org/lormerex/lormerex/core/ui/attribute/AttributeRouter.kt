/*
 * Works the same way as the other dispatchers: an index fixed at construction picks one handler,
 * and `target` and the value are cast to that handler's types. Most branches call a static-style
 * handler with the target as the first argument. One branch builds a new object instead of passing
 * the value on. An index outside 0 to 15 falls to the chat-session switch.
 */
package org.lormerex.lormerex.core.ui.attribute

import android.speech.SpeechRecognizer
import effects.OverlayComponent
import org.lormerex.lormerex.core.image.ImageWrapper
import org.lormerex.lormerex.runtime.api.augment.app.`App$Companion$intentToShellRhino$CommandBody`
import org.lormerex.lormerex.runtime.api.augment.app.`App$Companion$intentToShellRhino$CommandBuilder`
import org.lormerex.lormerex.runtime.api.augment.images.Images
import org.lormerex.lormerex.theme.app.ColorLibrariesActivity
import org.lormerex.lormerex.ui.BaseActivity
import org.lormerex.lormerex.ui.edit.EditActivity
import org.lormerex.lormerex.ui.edit.EditorView
import app.ui.screen.AiChatViewModel

/**
 * Single-argument callback that forwards [invoke]'s value to the handler selected by [caseIndex].
 */
class AttributeRouter(
    private val target: Any,
    private val caseIndex: Int,
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        return when (caseIndex) {
            // Only this case needs an Int value; cases 1 to 8 pass a String to each class's
            // `routeAttribute`.
            0 -> CardViewAttributes.routeAttribute(target as CardViewAttributes, value as Int)
            1 -> FloatingActionButtonAttributes.routeAttribute(target as FloatingActionButtonAttributes, value as String)
            2 -> JsFrameLayoutAttributes.routeAttribute(target as JsFrameLayoutAttributes, value as String)
            3 -> ProgressBarAttributes.routeAttribute(target as ProgressBarAttributes, value as String)
            4 -> RoundedImageViewAttributes.routeAttribute(target as RoundedImageViewAttributes, value as String)
            5 -> SurfaceViewAttributes.routeAttribute(target as SurfaceViewAttributes, value as String)
            6 -> TextClockAttributes.routeAttribute(target as TextClockAttributes, value as String)
            7 -> ToolbarAttributes.routeAttribute(target as ToolbarAttributes, value as String)
            8 -> ViewGroupAttributes.routeAttribute(target as ViewGroupAttributes, value as String)
            // Appends the command body to the builder held as `target`.
            9 -> `App$Companion$intentToShellRhino$CommandBuilder`.append(target as `App$Companion$intentToShellRhino$CommandBuilder`, value as `App$Companion$intentToShellRhino$CommandBody`)
            // The value is passed uncast, so `applyToImage` receives whatever type arrives.
            10 -> Images.applyToImage(target as ImageWrapper, value)
            11 -> ColorLibrariesActivity.handleText(target as ColorLibrariesActivity, value as String)
            // The value must be `Unit`; any other type fails the cast.
            12 -> BaseActivity.onSignal(target as BaseActivity, value as Unit)
            13 -> EditActivity.handleText(target as EditActivity, value as String)
            14 -> EditorView.onFailure(target as EditorView, value as Throwable)
            // The value is ignored. A new `OverlayComponent` is built from the recognizer and the
            // constant 1, and it is returned.
            15 -> OverlayComponent(target as SpeechRecognizer, 1)
            else -> (target as AiChatViewModel).switchSession(value as String)
        }
    }
}
